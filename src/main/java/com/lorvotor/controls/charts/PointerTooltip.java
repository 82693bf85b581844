/*
 * Lays out a chart tooltip made of a content box and a triangular pointer aimed at a given point,
 * and publishes the resulting geometry as observable properties. Inputs such as pointer position,
 * inset, width, visibility and location are dependency properties. Every property change is
 * forwarded to raisePropertyChanged, which feeds both change events, and the constructor
 * subscribes propertyUpdatedOverride to one of them so that position or visibility changes set the
 * measure-invalid flag. render checks that flag, reruns measureCore when it is set, and then
 * delegates drawing to the view. measureCore places the box at the origin, resolves the pointer
 * side, shifts the box when the target lies above or left of it, and caches the extra size for
 * later passes that reuse it.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;
import com.lorvotor.controls.EventProxy;
import com.lorvotor.controls.charts.visualdata.PointerTooltipVisualData;
import com.lorvotor.system.Point;
import com.lorvotor.system.PointCollection;
import com.lorvotor.system.componentmodel.INotifyPropertyChanged;
import com.lorvotor.system.componentmodel.PropertyChangedEventArgs;
import com.lorvotor.system.componentmodel.PropertyChangedEventHandler;
import com.lorvotor.system.uicore.ContentControl;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Size;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.shapes.Polygon;
import com.lorvotor.system.uicore.shapes.Polyline;

/**
 * Acts as its own change source: the two handler fields below are the only subscribers, and each
 * property callback reaches them through raisePropertyChanged.
 */
public class PointerTooltip extends ContentControl implements INotifyPropertyChanged {
   /**
    * These names are used both to register the dependency properties and as the names carried by
    * change events, and propertyUpdatedOverride switches on them. Renaming one changes which
    * updates mark the layout invalid.
    */
   public static final String ActualBoxBottomLeftPositionPropertyName = "ActualBoxBottomLeftPosition";
   public static final String ActualBoxBottomRightPositionPropertyName = "ActualBoxBottomRightPosition";
   public static final String ActualBoxFullHeightPropertyName = "ActualBoxFullHeight";
   public static final String ActualBoxFullWidthPropertyName = "ActualBoxFullWidth";
   public static final String ActualBoxHeightPropertyName = "ActualBoxHeight";
   public static final String ActualBoxTopLeftPositionPropertyName = "ActualBoxTopLeftPosition";
   public static final String ActualBoxTopRightPositionPropertyName = "ActualBoxTopRightPosition";
   public static final String ActualBoxWidthPropertyName = "ActualBoxWidth";
   public static final String ActualPointerFirstPositionPropertyName = "ActualPointerFirstPosition";
   public static final String ActualPointerSecondPositionPropertyName = "ActualPointerSecondPosition";
   public static final String ActualPointerStartPositionPropertyName = "ActualPointerStartPosition";
   public static final String PointerInsetPropertyName = "PointerInset";
   public static final String PointerLocationPropertyName = "PointerLocation";
   public static final String PointerOutlinePointsPropertyName = "PointerOutlinePoints";
   public static final String PointerPointsPropertyName = "PointerPoints";
   public static final String PointerPositionPropertyName = "PointerPosition";
   public static final String PointerVisibilityPropertyName = "PointerVisibility";
   public static final String PointerWidthPropertyName = "PointerWidth";
   /**
    * Each registration follows the same pattern: the callback casts the sender back to this
    * control and forwards the property name with the old and new values. The default target is the
    * origin of the box's local coordinates.
    */
   public static DependencyProperty pointerPositionProperty = DependencyProperty.register(PointerPositionPropertyName, Point.class, PointerTooltip.class, new PropertyMetadata(new Point(0.0, 0.0), new PropertyChangedCallback() {
              public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) {
                  ((PointerTooltip)sender).raisePropertyChanged(PointerPositionPropertyName, e.getOldValue(), e.getNewValue());
              }
          }));
   /**
    * The default inset of 7.5 is the distance along an edge from the nearest corner to the first
    * pointer connection point, for corner-anchored locations.
    */
   public static DependencyProperty pointerInsetProperty = DependencyProperty.register(PointerInsetPropertyName, Double.class, PointerTooltip.class, new PropertyMetadata(Double.valueOf(7.5), new PropertyChangedCallback() {
              public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) {
                  ((PointerTooltip)sender).raisePropertyChanged(PointerInsetPropertyName, e.getOldValue(), e.getNewValue());
              }
          }));
   /**
    * The default width of 5.0 is the distance between the pointer's two connection points on the
    * box edge. Middle locations center this span on the edge.
    */
   public static DependencyProperty pointerWidthProperty = DependencyProperty.register(PointerWidthPropertyName, Double.class, PointerTooltip.class, new PropertyMetadata(Double.valueOf(5.0), new PropertyChangedCallback() {
              public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) {
                  ((PointerTooltip)sender).raisePropertyChanged(PointerWidthPropertyName, e.getOldValue(), e.getNewValue());
              }
          }));
   /**
    * The default is VISIBLE. Only COLLAPSED changes what measureCore returns; the geometry is
    * still computed in every case.
    */
   public static DependencyProperty pointerVisibilityProperty = DependencyProperty.register(PointerVisibilityPropertyName, Visibility.class, PointerTooltip.class, new PropertyMetadata(Visibility.VISIBLE, new PropertyChangedCallback() {
              public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) {
                  ((PointerTooltip)sender).raisePropertyChanged(PointerVisibilityPropertyName, e.getOldValue(), e.getNewValue());
              }
          }));
   /**
    * The default is AUTO, which measureCore resolves on each full layout to the edge anchor
    * nearest the pointer target. The stored value itself stays AUTO.
    */
   public static DependencyProperty pointerLocationProperty = DependencyProperty.register(PointerLocationPropertyName, PointerTooltipPointerLocation.class, PointerTooltip.class, new PropertyMetadata(PointerTooltipPointerLocation.AUTO, new PropertyChangedCallback() {
              public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) {
                  ((PointerTooltip)sender).raisePropertyChanged(PointerLocationPropertyName, e.getOldValue(), e.getNewValue());
              }
          }));
   /**
    * This and the following Actual properties are outputs that measureCore writes. Writing them
    * still raises change events, but none of their names triggers a remeasure.
    */
   public static DependencyProperty actualPointerStartPositionProperty = DependencyProperty.register(ActualPointerStartPositionPropertyName, Point.class, PointerTooltip.class, new PropertyMetadata(new Point(0.0, 0.0), new PropertyChangedCallback() {
              public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) {
                  ((PointerTooltip)sender).raisePropertyChanged(ActualPointerStartPositionPropertyName, e.getOldValue(), e.getNewValue());
              }
          }));
   public static DependencyProperty actualPointerFirstPositionProperty = DependencyProperty.register(ActualPointerFirstPositionPropertyName, Point.class, PointerTooltip.class, new PropertyMetadata(new Point(0.0, 0.0), new PropertyChangedCallback() {
              public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) {
                  ((PointerTooltip)sender).raisePropertyChanged(ActualPointerFirstPositionPropertyName, e.getOldValue(), e.getNewValue());
              }
          }));
   public static DependencyProperty actualPointerSecondPositionProperty = DependencyProperty.register(ActualPointerSecondPositionPropertyName, Point.class, PointerTooltip.class, new PropertyMetadata(new Point(0.0, 0.0), new PropertyChangedCallback() {
              public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) {
                  ((PointerTooltip)sender).raisePropertyChanged(ActualPointerSecondPositionPropertyName, e.getOldValue(), e.getNewValue());
              }
          }));
   public static DependencyProperty actualBoxTopLeftPositionProperty = DependencyProperty.register(ActualBoxTopLeftPositionPropertyName, Point.class, PointerTooltip.class, new PropertyMetadata(new Point(0.0, 0.0), new PropertyChangedCallback() {
              public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) {
                  ((PointerTooltip)sender).raisePropertyChanged(ActualBoxTopLeftPositionPropertyName, e.getOldValue(), e.getNewValue());
              }
          }));
   public static DependencyProperty actualBoxTopRightPositionProperty = DependencyProperty.register(ActualBoxTopRightPositionPropertyName, Point.class, PointerTooltip.class, new PropertyMetadata(new Point(0.0, 0.0), new PropertyChangedCallback() {
              public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) {
                  ((PointerTooltip)sender).raisePropertyChanged(ActualBoxTopRightPositionPropertyName, e.getOldValue(), e.getNewValue());
              }
          }));
   public static DependencyProperty actualBoxBottomLeftPositionProperty = DependencyProperty.register(ActualBoxBottomLeftPositionPropertyName, Point.class, PointerTooltip.class, new PropertyMetadata(new Point(0.0, 0.0), new PropertyChangedCallback() {
              public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) {
                  ((PointerTooltip)sender).raisePropertyChanged(ActualBoxBottomLeftPositionPropertyName, e.getOldValue(), e.getNewValue());
              }
          }));
   public static DependencyProperty actualBoxBottomRightPositionProperty = DependencyProperty.register(ActualBoxBottomRightPositionPropertyName, Point.class, PointerTooltip.class, new PropertyMetadata(new Point(0.0, 0.0), new PropertyChangedCallback() {
              public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) {
                  ((PointerTooltip)sender).raisePropertyChanged(ActualBoxBottomRightPositionPropertyName, e.getOldValue(), e.getNewValue());
              }
          }));
   /**
    * Holds the width of the content box without the room taken by the pointer. The Full variants
    * add that room.
    */
   public static DependencyProperty actualBoxWidthProperty = DependencyProperty.register(ActualBoxWidthPropertyName, Double.class, PointerTooltip.class, new PropertyMetadata(Double.valueOf(0.0), new PropertyChangedCallback() {
              public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) {
                  ((PointerTooltip)sender).raisePropertyChanged(ActualBoxWidthPropertyName, e.getOldValue(), e.getNewValue());
              }
          }));
   public static DependencyProperty actualBoxHeightProperty = DependencyProperty.register(ActualBoxHeightPropertyName, Double.class, PointerTooltip.class, new PropertyMetadata(Double.valueOf(0.0), new PropertyChangedCallback() {
              public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) {
                  ((PointerTooltip)sender).raisePropertyChanged(ActualBoxHeightPropertyName, e.getOldValue(), e.getNewValue());
              }
          }));
   public static DependencyProperty actualBoxFullHeightProperty = DependencyProperty.register(ActualBoxFullHeightPropertyName, Double.class, PointerTooltip.class, new PropertyMetadata(Double.valueOf(0.0), new PropertyChangedCallback() {
              public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) {
                  ((PointerTooltip)sender).raisePropertyChanged(ActualBoxFullHeightPropertyName, e.getOldValue(), e.getNewValue());
              }
          }));
   public static DependencyProperty actualBoxFullWidthProperty = DependencyProperty.register(ActualBoxFullWidthPropertyName, Double.class, PointerTooltip.class, new PropertyMetadata(Double.valueOf(0.0), new PropertyChangedCallback() {
              public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) {
                  ((PointerTooltip)sender).raisePropertyChanged(ActualBoxFullWidthPropertyName, e.getOldValue(), e.getNewValue());
              }
          }));
   /**
    * Stays null until the first full layout in measureCore assigns a five-point collection.
    */
   public static DependencyProperty pointerPointsProperty = DependencyProperty.register(PointerPointsPropertyName, PointCollection.class, PointerTooltip.class, new PropertyMetadata(null, new PropertyChangedCallback() {
              public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) {
                  ((PointerTooltip)sender).raisePropertyChanged(PointerPointsPropertyName, e.getOldValue(), e.getNewValue());
              }
          }));
   /**
    * Stays null until the first full layout assigns a three-point collection: the two edge
    * connections and the tip.
    */
   public static DependencyProperty pointerOutlinePointsProperty = DependencyProperty.register(PointerOutlinePointsPropertyName, PointCollection.class, PointerTooltip.class, new PropertyMetadata(null, new PropertyChangedCallback() {
              public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e) {
                  ((PointerTooltip)sender).raisePropertyChanged(PointerOutlinePointsPropertyName, e.getOldValue(), e.getNewValue());
              }
          }));
   /**
    * These are public fields, so outside code can replace them directly as well as through the
    * setters. Both are null until something subscribes.
    */
   public PropertyChangedEventHandler propertyChanged = null;
   public PropertyUpdatedEventHandler propertyUpdated = null;

   /**
    * The handler must be attached before anything sets a property that needs a remeasure, so the
    * subscription comes right after base construction.
    */
   public PointerTooltip() {
      super();
      this.setDefaultStyleKey(PointerTooltip.class);
      // Delegate.combine keeps any handler that is already present instead of replacing it.
      this.setPropertyUpdated(Delegate.combine(this.getPropertyUpdated(), new PropertyUpdatedEventHandler() {
         public void invoke(Object sender, PropertyUpdatedEventArgs e) {
            PointerTooltip.this.propertyUpdatedOverride(sender, e.getPropertyName(), e.getOldValue(), e.getNewValue());
         }
      }));
      // Most methods below call getView() without a null check, so the view created here must stay
      // set for the control's lifetime.
      this.setView(new PointerTooltipView(this));
   }

   private PointerTooltipView _view;
   public PointerTooltipView setView(PointerTooltipView value) {

      _view = value;
      return value;
   }

   public PointerTooltipView getView() {

      return _view;
   }

   /**  The position of the pointer. Represents the position that it points to.
   /* @type Point
   */
   public Point setPointerPosition(Point value) {
      // Storing through setValue runs the registered callback, which ends in
      // propertyUpdatedOverride marking the measure invalid.
      this.setValue(PointerTooltip.pointerPositionProperty, value);
      return value;
   }

   public Point getPointerPosition() {

      return (Point)this.getValue(PointerTooltip.pointerPositionProperty);
   }

   /**
    * propertyUpdatedOverride does not react to this property. measureCore reads the inset only on
    * a full layout, which runs when the pointer location or position differs from the cached one.
    */
   public double setPointerInset(double value) {
      this.setValue(PointerTooltip.pointerInsetProperty, Double.valueOf(value));
      return value;
   }

   public double getPointerInset() {

      return (Double)this.getValue(PointerTooltip.pointerInsetProperty);
   }

   /**
    * Like the inset, the width is read only on a full layout and does not itself set the measure
    * flag.
    */
   public double setPointerWidth(double value) {
      this.setValue(PointerTooltip.pointerWidthProperty, Double.valueOf(value));
      return value;
   }

   public double getPointerWidth() {

      return (Double)this.getValue(PointerTooltip.pointerWidthProperty);
   }

   /**  The visibility of the pointer.
   /* @type Visibility
   */
   public Visibility setPointerVisibility(Visibility value) {
      // A change here marks the measure invalid, because it decides whether the pointer's extra
      // size is reported.
      this.setValue(PointerTooltip.pointerVisibilityProperty, value);
      return value;
   }

   public Visibility getPointerVisibility() {

      return (Visibility)this.getValue(PointerTooltip.pointerVisibilityProperty);
   }

   /**  The location of the pointer. By default, automatic determination.
   /* @type PointerTooltipPointerLocation
   */
   public PointerTooltipPointerLocation setPointerLocation(PointerTooltipPointerLocation value) {
      // This setter does not set the measure flag. measureCore still compares the requested value
      // with the cached one, so a new location forces a full layout whenever a measure runs.
      this.setValue(PointerTooltip.pointerLocationProperty, value);
      return value;
   }

   public PointerTooltipPointerLocation getPointerLocation() {

      return (PointerTooltipPointerLocation)this.getValue(PointerTooltip.pointerLocationProperty);
   }

   /**  The actual resulting local starting position of the pointer on the pointer tooltip.
   /* @type Point
   */
   public Point setActualPointerStartPosition(Point value) {
      // The value is relative to the full tooltip area. After the shift in measureCore, a
      // coordinate that lay above or left of the box becomes 0.
      this.setValue(PointerTooltip.actualPointerStartPositionProperty, value);
      return value;
   }

   public Point getActualPointerStartPosition() {

      return (Point)this.getValue(PointerTooltip.actualPointerStartPositionProperty);
   }

   /**
    * This is the connection point nearer the anchoring corner, or the lower-coordinate side for
    * middle anchors. The polygon and outline collections read it back from this property.
    */
   public Point setActualPointerFirstPosition(Point value) {
      this.setValue(PointerTooltip.actualPointerFirstPositionProperty, value);
      return value;
   }

   public Point getActualPointerFirstPosition() {

      return (Point)this.getValue(PointerTooltip.actualPointerFirstPositionProperty);
   }

   /**
    * This is the second connection point, a pointer width away from the first along the same edge.
    */
   public Point setActualPointerSecondPosition(Point value) {
      this.setValue(PointerTooltip.actualPointerSecondPositionProperty, value);
      return value;
   }

   public Point getActualPointerSecondPosition() {

      return (Point)this.getValue(PointerTooltip.actualPointerSecondPositionProperty);
   }

   /**
    * The four corner properties hold the box corners after the shift that makes room for a pointer
    * above or left of the box.
    */
   public Point setActualBoxTopLeftPosition(Point value) {
      this.setValue(PointerTooltip.actualBoxTopLeftPositionProperty, value);
      return value;
   }

   public Point getActualBoxTopLeftPosition() {

      return (Point)this.getValue(PointerTooltip.actualBoxTopLeftPositionProperty);
   }

   public Point setActualBoxTopRightPosition(Point value) {
      this.setValue(PointerTooltip.actualBoxTopRightPositionProperty, value);
      return value;
   }

   public Point getActualBoxTopRightPosition() {

      return (Point)this.getValue(PointerTooltip.actualBoxTopRightPositionProperty);
   }

   public Point setActualBoxBottomLeftPosition(Point value) {
      this.setValue(PointerTooltip.actualBoxBottomLeftPositionProperty, value);
      return value;
   }

   public Point getActualBoxBottomLeftPosition() {

      return (Point)this.getValue(PointerTooltip.actualBoxBottomLeftPositionProperty);
   }

   public Point setActualBoxBottomRightPosition(Point value) {
      this.setValue(PointerTooltip.actualBoxBottomRightPositionProperty, value);
      return value;
   }

   public Point getActualBoxBottomRightPosition() {

      return (Point)this.getValue(PointerTooltip.actualBoxBottomRightPositionProperty);
   }

   /**
    * This equals the desired content width from the view. The box adds nothing to the content's
    * own size.
    */
   public double setActualBoxWidth(double value) {
      this.setValue(PointerTooltip.actualBoxWidthProperty, Double.valueOf(value));
      return value;
   }

   public double getActualBoxWidth() {

      return (Double)this.getValue(PointerTooltip.actualBoxWidthProperty);
   }

   public double setActualBoxHeight(double value) {
      this.setValue(PointerTooltip.actualBoxHeightProperty, Double.valueOf(value));
      return value;
   }

   public double getActualBoxHeight() {

      return (Double)this.getValue(PointerTooltip.actualBoxHeightProperty);
   }

   /**
    * Full sizes are the box plus the pointer's extra extent. On the cached path they are rebuilt
    * from the stored deltas.
    */
   public double setActualBoxFullHeight(double value) {
      this.setValue(PointerTooltip.actualBoxFullHeightProperty, Double.valueOf(value));
      return value;
   }

   public double getActualBoxFullHeight() {

      return (Double)this.getValue(PointerTooltip.actualBoxFullHeightProperty);
   }

   public double setActualBoxFullWidth(double value) {
      this.setValue(PointerTooltip.actualBoxFullWidthProperty, Double.valueOf(value));
      return value;
   }

   public double getActualBoxFullWidth() {

      return (Double)this.getValue(PointerTooltip.actualBoxFullWidthProperty);
   }

   /**
    * This collection is also pushed into the pointer Polygon when one is attached. Replacing it
    * here directly bypasses that push.
    */
   public PointCollection setPointerPoints(PointCollection value) {
      this.setValue(PointerTooltip.pointerPointsProperty, value);
      return value;
   }

   public PointCollection getPointerPoints() {

      return (PointCollection)this.getValue(PointerTooltip.pointerPointsProperty);
   }

   public PointCollection setPointerOutlinePoints(PointCollection value) {
      this.setValue(PointerTooltip.pointerOutlinePointsProperty, value);
      return value;
   }

   public PointCollection getPointerOutlinePoints() {

      return (PointCollection)this.getValue(PointerTooltip.pointerOutlinePointsProperty);
   }

   /**
    * Fires the plain change event carrying only the name first, then the richer update event with
    * old and new values. Both are skipped while their handler is null.
    */
   protected void raisePropertyChanged(String name, Object oldValue, Object newValue) {
      if (this.getPropertyChanged() != null) {
         this.getPropertyChanged().invoke(this, new PropertyChangedEventArgs(name));
      }

      if (this.getPropertyUpdated() != null) {
         this.getPropertyUpdated().invoke(this, new PropertyUpdatedEventArgs(name, oldValue, newValue));
      }

   }

   public void setPropertyChanged(PropertyChangedEventHandler handler) {

      this.propertyChanged = handler;
   }

   public PropertyChangedEventHandler getPropertyChanged() {

      return this.propertyChanged;
   }

   public void setPropertyUpdated(PropertyUpdatedEventHandler handler) {

      this.propertyUpdated = handler;
   }

   public PropertyUpdatedEventHandler getPropertyUpdated() {

      return this.propertyUpdated;
   }

   /**
    * A null name is ignored. Among all property names, only pointer position and pointer
    * visibility set the measure flag.
    */
   protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue) {
      if (propertyName == null) {
         return;
      }

      switch(propertyName) {
      case PointerPositionPropertyName:
         this.measureInvalid();
         break;
      case PointerVisibilityPropertyName:
         this.measureInvalid();
         break;
      default:
         break;
      }

   }

   /**
    * Holds a reference assigned from outside. Nothing in this class reads it apart from the
    * accessors.
    */
   private ContentControl _contentControl;
   public ContentControl setContentControl(ContentControl value) {

      _contentControl = value;
      return value;
   }

   public ContentControl getContentControl() {

      return _contentControl;
   }

   /**
    * When set, measureCore hands it the same collection stored in PointerPoints, so the shape
    * tracks each full layout.
    */
   private Polygon _pointerShape;
   public Polygon setPointerShape(Polygon value) {

      _pointerShape = value;
      return value;
   }

   public Polygon getPointerShape() {

      return _pointerShape;
   }

   /**
    * Receives the three-point outline collection on each full layout when set.
    */
   private Polyline _pointerOutlineShape;
   public Polyline setPointerOutlineShape(Polyline value) {

      _pointerOutlineShape = value;
      return value;
   }

   public Polyline getPointerOutlineShape() {

      return _pointerOutlineShape;
   }

   /**
    * The flag is set by measureInvalid, checked by render, and cleared at the start of
    * measureCore.
    */
   private boolean _isMeasureInvalid;
   protected boolean setIsMeasureInvalid(boolean value) {

      _isMeasureInvalid = value;
      return value;
   }

   protected boolean getIsMeasureInvalid() {

      return _isMeasureInvalid;
   }

   /**
    * Asks the view whether the content's size has changed and, if so, flags a remeasure for the
    * next render.
    */
   public void checkContentSize() {
      if (this.getView().contentSizeChanged(this.getContent())) {
         this.measureInvalid();
      }

   }

   /**
    * This only sets the flag. The actual measure is deferred until render runs.
    */
   public void measureInvalid() {
      this.setIsMeasureInvalid(true);
   }

   /**
    * Uses an absolute tolerance of 0.00001. For example, 10.000001 and 10.0 differ by 0.000001, so
    * they count as equal. Any NaN makes the difference NaN and the comparison false.
    */
   private boolean closeEnough(double value1, double value2) {
      return Math.abs(value1 - value2) < 0.00001;
   }

   /**
    * Starting with NaN ensures that the first measure never matches the cache and always runs the
    * full layout.
    */
   Point _lastPosition = new Point(Double.NaN, Double.NaN);
   /**
    * Stores the requested location, which may still be AUTO, not the side that measureCore
    * resolved.
    */
   PointerTooltipPointerLocation _lastLocation = PointerTooltipPointerLocation.AUTO;
   /**
    * Holds the extra width and height the pointer added on the last full layout, reused by the
    * cached path.
    */
   double _lastWidthDelta = 0.0;
   double _lastHeightDelta = 0.0;
   /**
    * Returns the size to reserve. On the full path, the box sits at the origin and eight anchors
    * (corners and edge midpoints) are measured against the target. The pointer side is then
    * resolved and its connection points placed, and the whole layout is shifted so that no
    * coordinate is negative.
    */
   public Size measureCore(Size availableSize) {
      // Clearing the flag first means output setters called below cannot leave it set, since none
      // of their names triggers a remeasure anyway.
      this.setIsMeasureInvalid(false);
      Size size = this.getView().getDesiredContentSize(availableSize);
      double contentNeedsWidth = size.getWidth();
      double contentNeedsHeight = size.getHeight();
      // Pointer location and position unchanged: reuse the deltas from the last full layout.
      if (!(this._lastLocation != this.getPointerLocation() || !closeEnough(this._lastPosition.getX(), this.getPointerPosition().getX()) || !closeEnough(this._lastPosition.getY(), this.getPointerPosition().getY()))) {
         // This path updates only the box and full sizes. Corner positions, pointer positions and
         // the point collections keep their values from the last full layout. Only COLLAPSED
         // returns the bare content size; any other visibility adds the deltas here.
         this.setActualBoxWidth(contentNeedsWidth);
         this.setActualBoxHeight(contentNeedsHeight);
         // For example, with a new content width of 120 and a cached width delta of 15, the full
         // width becomes 135, while the pointer geometry stays at its old coordinates.
         this.setActualBoxFullWidth(this.getActualBoxWidth() + this._lastWidthDelta);
         this.setActualBoxFullHeight(this.getActualBoxHeight() + this._lastHeightDelta);
         if (this.getPointerVisibility() != Visibility.COLLAPSED) {
            contentNeedsWidth += this._lastWidthDelta;
            contentNeedsHeight += this._lastHeightDelta;
         }

         return new Size(contentNeedsWidth, contentNeedsHeight);
      }

      // These local coordinates place the box's top-left at the origin, and the pointer target is
      // expressed in the same space.
      Point boxTopLeft = new Point(0.0, 0.0);
      Point boxTopMiddle = new Point(0.5 * contentNeedsWidth, 0.0);
      Point boxTopRight = new Point(contentNeedsWidth, 0.0);
      Point boxBottomRight = new Point(contentNeedsWidth, contentNeedsHeight);
      Point boxBottomMiddle = new Point(0.5 * contentNeedsWidth, contentNeedsHeight);
      Point boxBottomLeft = new Point(0.0, contentNeedsHeight);
      Point boxLeftMiddle = new Point(0.0, 0.5 * contentNeedsHeight);
      Point boxRightMiddle = new Point(contentNeedsWidth, 0.5 * contentNeedsHeight);
      double boxWidth = contentNeedsWidth;
      double boxHeight = contentNeedsHeight;
      double fullWidth = contentNeedsWidth;
      double fullHeight = contentNeedsHeight;
      // The connection points stay at the origin if the switch below matches no location.
      Point pointerConnectionFirst = new Point(0.0, 0.0);
      Point pointerConnectionSecond = new Point(0.0, 0.0);
      Point pointerOverlapConnectionFirst = new Point(0.0, 0.0);
      Point pointerOverlapConnectionSecond = new Point(0.0, 0.0);
      double pointerInset = this.getPointerInset();
      double pointerWidth = this.getPointerWidth();
      PointerTooltipPointerLocation pointerLocation = this.getPointerLocation();
      Point pointerPosition = this.getPointerPosition();
      // Squared distances keep the same ordering as true distances without computing square roots.
      double distTopLeft = Math.pow(boxTopLeft.getX() - pointerPosition.getX(), 2.0) + Math.pow(boxTopLeft.getY() - pointerPosition.getY(), 2.0);
      double distTopMiddle = Math.pow(boxTopMiddle.getX() - pointerPosition.getX(), 2.0) + Math.pow(boxTopMiddle.getY() - pointerPosition.getY(), 2.0);
      double distTopRight = Math.pow(boxTopRight.getX() - pointerPosition.getX(), 2.0) + Math.pow(boxTopRight.getY() - pointerPosition.getY(), 2.0);
      double distRightMiddle = Math.pow(boxRightMiddle.getX() - pointerPosition.getX(), 2.0) + Math.pow(boxRightMiddle.getY() - pointerPosition.getY(), 2.0);
      double distBottomRight = Math.pow(boxBottomRight.getX() - pointerPosition.getX(), 2.0) + Math.pow(boxBottomRight.getY() - pointerPosition.getY(), 2.0);
      double distBottomMiddle = Math.pow(boxBottomMiddle.getX() - pointerPosition.getX(), 2.0) + Math.pow(boxBottomMiddle.getY() - pointerPosition.getY(), 2.0);
      double distBottomLeft = Math.pow(boxBottomLeft.getX() - pointerPosition.getX(), 2.0) + Math.pow(boxBottomLeft.getY() - pointerPosition.getY(), 2.0);
      double distLeftMiddle = Math.pow(boxLeftMiddle.getX() - pointerPosition.getX(), 2.0) + Math.pow(boxLeftMiddle.getY() - pointerPosition.getY(), 2.0);
      // If any coordinate of the pointer position is NaN, every distance is NaN and Math.min
      // returns NaN. No equality test below then holds, AUTO stays unresolved, and the switch
      // falls to its default.
      double minDist = Double.MAX_VALUE;
      minDist = Math.min(minDist, distTopLeft);
      minDist = Math.min(minDist, distTopMiddle);
      minDist = Math.min(minDist, distTopRight);
      minDist = Math.min(minDist, distRightMiddle);
      minDist = Math.min(minDist, distBottomRight);
      minDist = Math.min(minDist, distBottomMiddle);
      minDist = Math.min(minDist, distBottomLeft);
      minDist = Math.min(minDist, distLeftMiddle);
      // The checks run in a fixed order, and each match overwrites the previous one, so ties go to
      // the last match; the two middles are checked last. For example, with a 100 by 40 box and a
      // target at (50, -20), top-middle scores 400 and top-left 2900, so TOPMIDDLE wins. With an
      // empty box, all anchors tie and BOTTOMMIDDLE wins.
      if (pointerLocation == PointerTooltipPointerLocation.AUTO) {
         if (minDist == distTopLeft) {
            pointerLocation = PointerTooltipPointerLocation.LEFTTOP;
            // A target at or right of the left edge keeps the pointer on the top edge. A target at
            // (-10, -5) lies left of it and gets LEFTTOP instead.
            if (pointerPosition.getX() >= boxTopLeft.getX()) {
               pointerLocation = PointerTooltipPointerLocation.TOPLEFT;
            }
         }

         if (minDist == distLeftMiddle) {
            pointerLocation = PointerTooltipPointerLocation.LEFTMIDDLE;
         }

         if (minDist == distBottomLeft) {
            pointerLocation = PointerTooltipPointerLocation.LEFTBOTTOM;
            if (pointerPosition.getX() >= boxBottomLeft.getX()) {
               pointerLocation = PointerTooltipPointerLocation.BOTTOMLEFT;
            }
         }

         if (minDist == distTopRight) {
            pointerLocation = PointerTooltipPointerLocation.RIGHTTOP;
            // Mirrors the left-hand test: a target at or left of the right edge keeps the pointer
            // on the top edge.
            if (pointerPosition.getX() <= boxTopRight.getX()) {
               pointerLocation = PointerTooltipPointerLocation.TOPRIGHT;
            }
         }

         if (minDist == distRightMiddle) {
            pointerLocation = PointerTooltipPointerLocation.RIGHTMIDDLE;
         }

         if (minDist == distBottomRight) {
            pointerLocation = PointerTooltipPointerLocation.RIGHTBOTTOM;
            if (pointerPosition.getX() <= boxBottomRight.getX()) {
               pointerLocation = PointerTooltipPointerLocation.BOTTOMRIGHT;
            }
         }

         if (minDist == distTopMiddle) {
            pointerLocation = PointerTooltipPointerLocation.TOPMIDDLE;
         }

         if (minDist == distBottomMiddle) {
            pointerLocation = PointerTooltipPointerLocation.BOTTOMMIDDLE;
         }
      }

      // The overlap points sit 3 units inside the box from each connection point. This lets the
      // filled pointer polygon reach into the box so that no seam shows along the edge.
      double overlap = 3.0;
      switch(pointerLocation) {
      // The points are measured from the left corner along the top edge. With the defaults they
      // land at x = 7.5 and x = 12.5.
      case TOPLEFT:
         pointerConnectionFirst = new Point(boxTopLeft.getX() + pointerInset, boxTopLeft.getY());
         pointerConnectionSecond = new Point(boxTopLeft.getX() + pointerInset + pointerWidth, boxTopLeft.getY());
         pointerOverlapConnectionFirst = new Point(boxTopLeft.getX() + pointerInset, boxTopLeft.getY() + overlap);
         pointerOverlapConnectionSecond = new Point(boxTopLeft.getX() + pointerInset + pointerWidth, boxTopLeft.getY() + overlap);
         break;
      // The span is centered on the edge. For a width of 100 and a pointer width of 5, it runs
      // from x = 47.5 to 52.5.
      case TOPMIDDLE:
         pointerConnectionFirst = new Point((boxTopLeft.getX() + boxTopRight.getX()) / 2.0 - pointerWidth / 2.0, boxTopLeft.getY());
         pointerConnectionSecond = new Point((boxTopLeft.getX() + boxTopRight.getX()) / 2.0 + pointerWidth / 2.0, boxTopLeft.getY());
         pointerOverlapConnectionFirst = new Point((boxTopLeft.getX() + boxTopRight.getX()) / 2.0 - pointerWidth / 2.0, boxTopLeft.getY() + overlap);
         pointerOverlapConnectionSecond = new Point((boxTopLeft.getX() + boxTopRight.getX()) / 2.0 + pointerWidth / 2.0, boxTopLeft.getY() + overlap);
         break;
      // The points are measured inward from the right corner, so First is nearer the corner. For a
      // width of 100 with the defaults, First is at x = 92.5 and Second at x = 87.5.
      case TOPRIGHT:
         pointerConnectionFirst = new Point(boxTopRight.getX() - pointerInset, boxTopLeft.getY());
         pointerConnectionSecond = new Point(boxTopRight.getX() - pointerInset - pointerWidth, boxTopLeft.getY());
         pointerOverlapConnectionFirst = new Point(boxTopRight.getX() - pointerInset, boxTopLeft.getY() + overlap);
         pointerOverlapConnectionSecond = new Point(boxTopRight.getX() - pointerInset - pointerWidth, boxTopLeft.getY() + overlap);
         break;
      // On the vertical edges, the inset runs down from the top corner, and the overlap points
      // move 3 units left into the box.
      case RIGHTTOP:
         pointerConnectionFirst = new Point(boxTopRight.getX(), boxTopRight.getY() + pointerInset);
         pointerConnectionSecond = new Point(boxTopRight.getX(), boxTopRight.getY() + pointerInset + pointerWidth);
         pointerOverlapConnectionFirst = new Point(boxTopRight.getX() - overlap, boxTopRight.getY() + pointerInset);
         pointerOverlapConnectionSecond = new Point(boxTopRight.getX() - overlap, boxTopRight.getY() + pointerInset + pointerWidth);
         break;
      case RIGHTMIDDLE:
         pointerConnectionFirst = new Point(boxTopRight.getX(), (boxTopRight.getY() + boxBottomRight.getY()) / 2.0 - pointerWidth / 2.0);
         pointerConnectionSecond = new Point(boxTopRight.getX(), (boxTopRight.getY() + boxBottomRight.getY()) / 2.0 + pointerWidth / 2.0);
         pointerOverlapConnectionFirst = new Point(boxTopRight.getX() - overlap, (boxTopRight.getY() + boxBottomRight.getY()) / 2.0 - pointerWidth / 2.0);
         pointerOverlapConnectionSecond = new Point(boxTopRight.getX() - overlap, (boxTopRight.getY() + boxBottomRight.getY()) / 2.0 + pointerWidth / 2.0);
         break;
      // Measured upward from the bottom corner, so First lies below Second.
      case RIGHTBOTTOM:
         pointerConnectionFirst = new Point(boxBottomRight.getX(), boxBottomRight.getY() - pointerInset);
         pointerConnectionSecond = new Point(boxBottomRight.getX(), boxBottomRight.getY() - pointerInset - pointerWidth);
         pointerOverlapConnectionFirst = new Point(boxBottomRight.getX() - overlap, boxBottomRight.getY() - pointerInset);
         pointerOverlapConnectionSecond = new Point(boxBottomRight.getX() - overlap, boxBottomRight.getY() - pointerInset - pointerWidth);
         break;
      // Mirrors TOPRIGHT on the bottom edge, with the overlap points 3 units up into the box.
      case BOTTOMRIGHT:
         pointerConnectionFirst = new Point(boxBottomRight.getX() - pointerInset, boxBottomRight.getY());
         pointerConnectionSecond = new Point(boxBottomRight.getX() - pointerInset - pointerWidth, boxBottomRight.getY());
         pointerOverlapConnectionFirst = new Point(boxBottomRight.getX() - pointerInset, boxBottomRight.getY() - overlap);
         pointerOverlapConnectionSecond = new Point(boxBottomRight.getX() - pointerInset - pointerWidth, boxBottomRight.getY() - overlap);
         break;
      case BOTTOMMIDDLE:
         pointerConnectionFirst = new Point((boxBottomLeft.getX() + boxBottomRight.getX()) / 2.0 - pointerWidth / 2.0, boxBottomRight.getY());
         pointerConnectionSecond = new Point((boxBottomLeft.getX() + boxBottomRight.getX()) / 2.0 + pointerWidth / 2.0, boxBottomRight.getY());
         pointerOverlapConnectionFirst = new Point((boxBottomLeft.getX() + boxBottomRight.getX()) / 2.0 - pointerWidth / 2.0, boxBottomRight.getY() - overlap);
         pointerOverlapConnectionSecond = new Point((boxBottomLeft.getX() + boxBottomRight.getX()) / 2.0 + pointerWidth / 2.0, boxBottomRight.getY() - overlap);
         break;
      // Mirrors TOPLEFT on the bottom edge.
      case BOTTOMLEFT:
         pointerConnectionFirst = new Point(boxBottomLeft.getX() + pointerInset, boxBottomLeft.getY());
         pointerConnectionSecond = new Point(boxBottomLeft.getX() + pointerInset + pointerWidth, boxBottomLeft.getY());
         pointerOverlapConnectionFirst = new Point(boxBottomLeft.getX() + pointerInset, boxBottomLeft.getY() - overlap);
         pointerOverlapConnectionSecond = new Point(boxBottomLeft.getX() + pointerInset + pointerWidth, boxBottomLeft.getY() - overlap);
         break;
      // The x value comes from the top-left corner, which equals the bottom-left corner's x here
      // because nothing has been shifted yet.
      case LEFTBOTTOM:
         pointerConnectionFirst = new Point(boxTopLeft.getX(), boxBottomLeft.getY() - pointerInset);
         pointerConnectionSecond = new Point(boxTopLeft.getX(), boxBottomLeft.getY() - pointerInset - pointerWidth);
         pointerOverlapConnectionFirst = new Point(boxTopLeft.getX() + overlap, boxBottomLeft.getY() - pointerInset);
         pointerOverlapConnectionSecond = new Point(boxTopLeft.getX() + overlap, boxBottomLeft.getY() - pointerInset - pointerWidth);
         break;
      case LEFTMIDDLE:
         pointerConnectionFirst = new Point(boxTopLeft.getX(), (boxTopLeft.getY() + boxBottomLeft.getY()) / 2.0 - pointerWidth / 2.0);
         pointerConnectionSecond = new Point(boxTopLeft.getX(), (boxTopLeft.getY() + boxBottomLeft.getY()) / 2.0 + pointerWidth / 2.0);
         pointerOverlapConnectionFirst = new Point(boxTopLeft.getX() + overlap, (boxTopLeft.getY() + boxBottomLeft.getY()) / 2.0 - pointerWidth / 2.0);
         pointerOverlapConnectionSecond = new Point(boxTopLeft.getX() + overlap, (boxTopLeft.getY() + boxBottomLeft.getY()) / 2.0 + pointerWidth / 2.0);
         break;
      case LEFTTOP:
         pointerConnectionFirst = new Point(boxTopLeft.getX(), boxTopLeft.getY() + pointerInset);
         pointerConnectionSecond = new Point(boxTopLeft.getX(), boxTopLeft.getY() + pointerInset + pointerWidth);
         pointerOverlapConnectionFirst = new Point(boxTopLeft.getX() + overlap, boxTopLeft.getY() + pointerInset);
         pointerOverlapConnectionSecond = new Point(boxTopLeft.getX() + overlap, boxTopLeft.getY() + pointerInset + pointerWidth);
         break;
      // Only an unresolved AUTO reaches this branch, leaving all four connection points at the
      // origin.
      default:
         break;
      }

      // The tip starts at the requested target in box-local coordinates. It is copied so that the
      // shifts below do not touch the stored property value.
      Point pointerStart = new Point(pointerPosition.getX(), pointerPosition.getY());
      // Shift the box down when the pointer target lies above it.
      if (pointerStart.getY() < boxTopLeft.getY()) {
         // For example, with a box height of 40 and a target at y = -20, the shift is 20: the tip
         // moves to y = 0, the full height becomes 60, and the corners and connection points move
         // down 20. The edge midpoints are not shifted because nothing reads them after this
         // point.
         double diff = boxTopLeft.getY() - pointerStart.getY();
         pointerStart = new Point(pointerStart.getX(), 0.0);
         fullHeight += diff;
         boxTopLeft = new Point(boxTopLeft.getX(), boxTopLeft.getY() + diff);
         boxTopRight = new Point(boxTopRight.getX(), boxTopRight.getY() + diff);
         boxBottomLeft = new Point(boxBottomLeft.getX(), boxBottomLeft.getY() + diff);
         boxBottomRight = new Point(boxBottomRight.getX(), boxBottomRight.getY() + diff);
         pointerConnectionFirst = new Point(pointerConnectionFirst.getX(), pointerConnectionFirst.getY() + diff);
         pointerConnectionSecond = new Point(pointerConnectionSecond.getX(), pointerConnectionSecond.getY() + diff);
         pointerOverlapConnectionFirst = new Point(pointerOverlapConnectionFirst.getX(), pointerOverlapConnectionFirst.getY() + diff);
         pointerOverlapConnectionSecond = new Point(pointerOverlapConnectionSecond.getX(), pointerOverlapConnectionSecond.getY() + diff);
      } else {
         // A target below the box extends the height to reach it: a target at y = 55 with a box
         // height of 40 gives 55. A target inside the box leaves the height unchanged.
         fullHeight = Math.max(pointerStart.getY(), boxHeight);
      }

      // Shift the box right when the pointer target lies left of it.
      if (pointerStart.getX() < boxTopLeft.getX()) {
         // This works the same way as the vertical shift. A target at x = -10 moves the tip to x =
         // 0 and widens the area by 10.
         double diffX = boxTopLeft.getX() - pointerStart.getX();
         pointerStart = new Point(0.0, pointerStart.getY());
         fullWidth += diffX;
         boxTopLeft = new Point(boxTopLeft.getX() + diffX, boxTopLeft.getY());
         boxTopRight = new Point(boxTopRight.getX() + diffX, boxTopRight.getY());
         boxBottomLeft = new Point(boxBottomLeft.getX() + diffX, boxBottomLeft.getY());
         boxBottomRight = new Point(boxBottomRight.getX() + diffX, boxBottomRight.getY());
         pointerConnectionFirst = new Point(pointerConnectionFirst.getX() + diffX, pointerConnectionFirst.getY());
         pointerConnectionSecond = new Point(pointerConnectionSecond.getX() + diffX, pointerConnectionSecond.getY());
         pointerOverlapConnectionFirst = new Point(pointerOverlapConnectionFirst.getX() + diffX, pointerOverlapConnectionFirst.getY());
         pointerOverlapConnectionSecond = new Point(pointerOverlapConnectionSecond.getX() + diffX, pointerOverlapConnectionSecond.getY());
      } else {
         // A target right of the box extends the width up to the target's x value.
         fullWidth = Math.max(pointerStart.getX(), boxWidth);
      }

      // The deltas record only the pointer's extra extent. The cached path adds them to future
      // content sizes, as long as the location and position stay the same.
      double widthDelta = fullWidth - boxWidth;
      double heightDelta = fullHeight - boxHeight;
      this._lastWidthDelta = widthDelta;
      this._lastHeightDelta = heightDelta;
      // The cache keys are captured here, after the geometry is final. They must stay in step with
      // the outputs, or the cached path will pair new deltas with stale points.
      this._lastLocation = this.getPointerLocation();
      this._lastPosition = this.getPointerPosition();
      // Each setter raises change events. The tip and connection points are read back below, so
      // they must be written before the collections are built.
      this.setActualPointerStartPosition(pointerStart);
      this.setActualPointerFirstPosition(pointerConnectionFirst);
      this.setActualPointerSecondPosition(pointerConnectionSecond);
      this.setActualBoxWidth(boxWidth);
      this.setActualBoxHeight(boxHeight);
      this.setActualBoxFullWidth(fullWidth);
      this.setActualBoxFullHeight(fullHeight);
      this.setActualBoxTopLeftPosition(boxTopLeft);
      this.setActualBoxTopRightPosition(boxTopRight);
      this.setActualBoxBottomRightPosition(boxBottomRight);
      this.setActualBoxBottomLeftPosition(boxBottomLeft);
      // The vertex order runs inside the box, out along the second edge to the tip, back along the
      // first edge, and into the box again, giving one closed outline with the overlap tucked
      // under the box.
      PointCollection pc = new PointCollection();
      pc.add(pointerOverlapConnectionSecond);
      pc.add(this.getActualPointerSecondPosition());
      pc.add(this.getActualPointerStartPosition());
      pc.add(this.getActualPointerFirstPosition());
      pc.add(pointerOverlapConnectionFirst);
      this.setPointerPoints(pc);
      // A shape may not be attached yet. The collection is stored in the property either way, so
      // it can be applied later.
      if (this.getPointerShape() != null) {
         this.getPointerShape().setPoints(pc);
      }

      // The outline leaves out the overlap points so that the stroke is not drawn over the box
      // interior.
      PointCollection pc2 = new PointCollection();
      pc2.add(this.getActualPointerSecondPosition());
      pc2.add(this.getActualPointerStartPosition());
      pc2.add(this.getActualPointerFirstPosition());
      this.setPointerOutlinePoints(pc2);
      if (this.getPointerOutlineShape() != null) {
         this.getPointerOutlineShape().setPoints(pc2);
      }

      // A collapsed pointer still has its geometry computed and published, but it reserves no
      // space in the returned size.
      if (this.getPointerVisibility() == Visibility.COLLAPSED) {
         return new Size(contentNeedsWidth, contentNeedsHeight);
      } else {
         return new Size(fullWidth, fullHeight);
      }
   }

   /**
    * Unbinding first matters, because unbind needs the view's container to remove the event
    * registration before the view is torn down.
    */
   public void destroy() {
      this.unbind();
      this.getView().destroy();
   }

   /**
    * A pending invalidation is resolved here with an unbounded available size, so the view
    * receives fresh geometry before it draws at the given offset.
    */
   public void render(double x, double y) {
      if (this.getIsMeasureInvalid()) {
         this.measureCore(new Size(Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY));
      }

      this.getView().render(x, y);
   }

   /**
    * This is the proxy that bind attaches to the view's container. unbind clears it.
    */
   private EventProxy _eventSink;
   public EventProxy setEventSink(EventProxy value) {

      _eventSink = value;
      return value;
   }

   public EventProxy getEventSink() {

      return _eventSink;
   }

   private boolean _bound = false;
   /**
    * The _bound flag makes repeated calls do nothing. If the sink or container is missing, the
    * call does nothing and leaves _bound false, so it can be retried. The key uses this object's
    * hash code and must match the key in unbind.
    */
   public void bind() {
      if (!this._bound && this.getEventSink() != null && this.getView().getContainer() != null) {
         this._bound = true;
         this.getEventSink().bindToSource(this.getView().getContainer(), "pointerTooltip" + this.hashCode());
      }

   }

   /**
    * The sink is cleared even when the container is gone and no unbind call reaches it, so binding
    * again requires assigning a new sink first.
    */
   public void unbind() {
      if (this._bound) {
         if (this.getEventSink() != null && this.getView().getContainer() != null) {
            this.getEventSink().unbindFromSource(this.getView().getContainer(), "pointerTooltip" + this.hashCode());
         }

         this._bound = false;
         this.setEventSink((EventProxy)null);
      }

   }

   /**
    * This value is stored and returned only; nothing else in this class reads it.
    */
   private PointerTooltipStyle _pointerTooltipStyle;
   public PointerTooltipStyle setPointerTooltipStyle(PointerTooltipStyle value) {

      _pointerTooltipStyle = value;
      return value;
   }

   public PointerTooltipStyle getPointerTooltipStyle() {

      return _pointerTooltipStyle;
   }

   /**
    * Delegates entirely to the view, so it reflects whatever geometry the view last received.
    */
   public PointerTooltipVisualData exportVisualData() {
      return this.getView().exportVisualData();
   }
}
