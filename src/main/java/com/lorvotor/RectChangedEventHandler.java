/*
 * Delegate type for rectangle-change events. combineCore and removeCore each build a new handler
 * whose delegate list is filled by combineLists or removeLists. That handler's invoke calls each
 * listed handler in order with the same sender and arguments. Subclasses provide the actual
 * invoke.
 */
package com.lorvotor;

public abstract class RectChangedEventHandler extends Delegate
{


	public Delegate combineCore(Delegate del1, Delegate del2)
	{
		final RectChangedEventHandler first = (RectChangedEventHandler)del1;
		final RectChangedEventHandler second = (RectChangedEventHandler)del2;

		RectChangedEventHandler ret = new RectChangedEventHandler()
		{
			public void invoke(Object sender, RectChangedEventArgs e)
			{
				// The list size is read on each pass, and one handler's exception stops the later
				// handlers from running.
				for (int i = 0; i < this.getDelegateList().size(); i++)
				{
					RectChangedEventHandler han = (RectChangedEventHandler)this.getDelegateList().get(i);

					han.invoke(sender, e);
				}
			}
		};

		combineLists(ret, first, second);

		return ret;

	}


		public Delegate removeCore(Delegate del1, Delegate del2)
		{
			final RectChangedEventHandler first = (RectChangedEventHandler)del1;
			final RectChangedEventHandler second = (RectChangedEventHandler)del2;

			RectChangedEventHandler ret = new RectChangedEventHandler()
			{
				public void invoke(Object sender, RectChangedEventArgs e)
				{
					for (int i = 0; i < this.getDelegateList().size(); i++)
					{
						RectChangedEventHandler han = (RectChangedEventHandler)this.getDelegateList().get(i);

						han.invoke(sender, e);
					}
				}
			};

			removeLists(ret, first, second);

			// The result becomes null when first's delegate list is empty after removeLists has
			// run, which signals that nothing is left to invoke.
			if (first.getDelegateList().size() < 1)
			{
				ret = null;
			}

			return ret;

		}

		public abstract void invoke(Object sender, RectChangedEventArgs e);
}
