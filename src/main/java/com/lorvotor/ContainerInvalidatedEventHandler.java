/*
 * A multicast handler for container invalidation, built on Delegate. combineCore and removeCore
 * each build a new anonymous handler and pass it, with the two inputs, to combineLists or
 * removeLists. The new handler's invoke calls each entry of its own delegate list in order, with
 * the same render context. removeCore can return null, so code that raises the event must check
 * for null first.
 */
package com.lorvotor;

public abstract class ContainerInvalidatedEventHandler extends Delegate
{

		public abstract void invoke(IRenderer renderContext) ;

		@Override
		public Delegate combineCore(Delegate del1, Delegate del2) {
            // Both casts throw ClassCastException if a delegate of another type is passed in.
            final ContainerInvalidatedEventHandler first = (ContainerInvalidatedEventHandler)del1;
            final ContainerInvalidatedEventHandler second = (ContainerInvalidatedEventHandler)del2;
            ContainerInvalidatedEventHandler ret = new ContainerInvalidatedEventHandler(){

                @Override
                public void invoke(IRenderer renderContext){
                    ContainerInvalidatedEventHandler han;
                    // The list size is read again on every pass rather than fixed at the start.
                    for (int i = 0; i < getDelegateList().size(); i++){
                        han = (ContainerInvalidatedEventHandler)getDelegateList().get(i);
                        han.invoke(renderContext);
                    }

                }

            };
            combineLists(ret, first, second);
            return ret;
        }

       @Override
       public Delegate removeCore(Delegate del1, Delegate del2) {
            final ContainerInvalidatedEventHandler first = (ContainerInvalidatedEventHandler)del1;
            final ContainerInvalidatedEventHandler second = (ContainerInvalidatedEventHandler)del2;
            ContainerInvalidatedEventHandler ret = new ContainerInvalidatedEventHandler(){

                @Override
                public void invoke(IRenderer renderContext){
                    ContainerInvalidatedEventHandler han;
                    for (int i = 0; i < getDelegateList().size(); i++){
                        han = (ContainerInvalidatedEventHandler)getDelegateList().get(i);
                        han.invoke(renderContext);
                    }

                }

            };
            removeLists(ret, first, second);
            // Result is null when first's delegate list is empty. Callers must handle a null handler.
            if (first.getDelegateList().size() < 1){
                ret = null;
            }
            return ret;
        }

}
