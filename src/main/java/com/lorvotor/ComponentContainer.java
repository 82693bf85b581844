/*
 * Base for a host surface that stores its own size and notifies one handler for each event: size
 * change, invalidation and after-invalidation. Subclasses must supply a rendering context and
 * timer scheduling. The other hooks do nothing or return fixed defaults, such as a font height of
 * 10, a null event proxy and zero offsets.
 */
package com.lorvotor;

import com.lorvotor.controls.EventProxy;
import com.lorvotor.system.Action;
import com.lorvotor.system.uicore.Size;

public abstract class ComponentContainer
{
	protected ComponentContainer()
	{
	}

        public ContainerSizeChangedEventHandler sizeChanged = null;
        /**
         * Replaces any existing handler rather than combining with it; passing null removes it.
         * The other two setters work the same way.
         */
        public void setSizeChanged(ContainerSizeChangedEventHandler handler){
                sizeChanged = handler;
        }
        public ContainerSizeChangedEventHandler getSizeChanged(){return sizeChanged;}

        public ContainerInvalidatedEventHandler invalidated = null;
        public void setInvalidated(ContainerInvalidatedEventHandler handler){
                invalidated = handler;
        }
        public ContainerInvalidatedEventHandler getInvalidated(){return invalidated;}

        public ContainerInvalidatedEventHandler afterInvalidated = null;
        public void setAfterInvalidated(ContainerInvalidatedEventHandler handler){
                afterInvalidated = handler;
        }
        public ContainerInvalidatedEventHandler getAfterInvalidated(){return afterInvalidated;}

		private double _width;

		public double setWidth(double value)
		{
			this._width = value;
			
			return value;
		}

		public double getWidth()
		{
			return this._width;
		}

		private double _height;

		public double setHeight(double value)
		{
			this._height = value;
			return value;
		}

		public double getHeight()
		{
			return this._height;
		}

		public void raiseSizeChanged(double width, double height)
		{
			// The size is stored before the handler runs, so a handler that reads getWidth or
			// getHeight sees the new values.
			this.setWidth(width);
			this.setHeight(height);
			if (this.getSizeChanged() != null)
			{
				this.getSizeChanged().invoke(width, height);
			}
		}

		public void raiseInvalidated(IRenderer renderContext)
		{
			// With no handler set, raising the event does nothing.
			if (this.getInvalidated() != null)
			{
				this.getInvalidated().invoke(renderContext);
			}
		}

		public void raiseAfterInvalidated(IRenderer renderContext)
		{
			if (this.getAfterInvalidated() != null)
			{
				this.getAfterInvalidated().invoke(renderContext);
			}
		}

		public void invalidate()
		{
		}

		public void forceInvalidate()
		{
		}

		public double getCurrentFontHeight()
		{
			return 10;
		}

		public abstract RenderingContext getRenderingContext(boolean useBitmap);

		public void makePending(Action continueAction)
		{
		}

		public abstract int setTimeout(Action action, int delay);

		public abstract void clearTimeout(int timerId);

		public EventProxy getEventProxy()
		{
			return null;
		}

		public String getCurrentFont()
		{
			return "Verdana;12";
		}

		public RenderingContext getBitmapContext(double width, double height)
		{
			return null;
		}

        public Size getOffsets()
        {
            return new Size(0, 0);
        }
}
