/*
 * A multicast handler for container size changes, built on Delegate. combineCore and removeCore
 * each build a new anonymous handler and pass it, with the two inputs, to combineLists or
 * removeLists. The new handler's invoke calls each entry of its own delegate list in order, with
 * the same width and height. Because removeCore can return null, raiseSizeChanged's null check
 * matters.
 */
package com.lorvotor;

public abstract class ContainerSizeChangedEventHandler extends Delegate
{

		public abstract void invoke(double width, double height) ;

		@Override
		public Delegate combineCore(Delegate del1, Delegate del2) {
            // Both casts throw ClassCastException if a delegate of another type is passed in.
            final ContainerSizeChangedEventHandler first = (ContainerSizeChangedEventHandler)del1;
            final ContainerSizeChangedEventHandler second = (ContainerSizeChangedEventHandler)del2;
            ContainerSizeChangedEventHandler ret = new ContainerSizeChangedEventHandler(){

                @Override
                public void invoke(double width, double height){
                    ContainerSizeChangedEventHandler han;
                    // The list size is read again on every pass rather than fixed at the start.
                    for (int i = 0; i < getDelegateList().size(); i++){
                        han = (ContainerSizeChangedEventHandler)getDelegateList().get(i);
                        han.invoke(width, height);
                    }

                }

            };
            combineLists(ret, first, second);
            return ret;
        }

       @Override
       public Delegate removeCore(Delegate del1, Delegate del2) {
            final ContainerSizeChangedEventHandler first = (ContainerSizeChangedEventHandler)del1;
            final ContainerSizeChangedEventHandler second = (ContainerSizeChangedEventHandler)del2;
            ContainerSizeChangedEventHandler ret = new ContainerSizeChangedEventHandler(){

                @Override
                public void invoke(double width, double height){
                    ContainerSizeChangedEventHandler han;
                    for (int i = 0; i < getDelegateList().size(); i++){
                        han = (ContainerSizeChangedEventHandler)getDelegateList().get(i);
                        han.invoke(width, height);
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
