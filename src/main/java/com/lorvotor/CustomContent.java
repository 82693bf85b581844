/*
 * Base for content rebuilt from data. updateContent hands the data and the stored content to
 * updateContentCore and keeps whatever it returns, so a subclass may reuse, replace or drop it.
 * Stored content starts as null, so the first update receives null.
 */
package com.lorvotor;

import com.lorvotor.system.uicore.Size;

public abstract class CustomContent extends BaseCustomContent
{
		// region Fields

		protected abstract Object updateContentCore(Object currentData, Object currentContent, boolean isChildContent);

		// endregion

		// region Methods
        public abstract Size getDesiredSize();

		public CustomContent()
		{
			setCurrentContent(null);
		}

		private Object _currentContent;

		public Object setCurrentContent(Object value)
		{
			this._currentContent = value;
			return value;
		}

		public Object getCurrentContent()
		{
			return this._currentContent;
		}

		public void updateContent(Object currentData, boolean isChildContent)
		{
			this.setCurrentContent(this.updateContentCore(currentData, this.getCurrentContent(), isChildContent));
		}

		// endregion
}
