package com.lorvotor.controls.charts;

import com.lorvotor.system.Point;

/**
 * Forwards radial queries and settings to the implementation passed to the constructor. The axis
 * getters return the wrapper objects stored here, while the implementation holds their
 * implementations.
 */
public abstract class RadialBase extends MarkerSeries
{
/**
 * This is the same object handed to super, kept with its radial type so calls need no cast.
 */
private RadialBaseImplementation  radialBaseImplementation;
//#region Constructor
	/// <summary>
	/// Creates a new instance of the RadialBase class
	/// </summary>
    protected RadialBase(RadialBaseImplementation implementation)
    {
        super(implementation);
        radialBaseImplementation = implementation;
    }
//#endregion

//#region Properties

	private CategoryAngleAxis _angleAxis;
	/**
	* Gets or sets the angle axis associated with this series.
	*/
	public CategoryAngleAxis getAngleAxis() {
		return _angleAxis;
	}
	public void setAngleAxis(CategoryAngleAxis angleAxis) {
		_angleAxis = angleAxis;
		// The field is assigned before the implementation is updated, so a null axis throws with
		// the field already changed.
		radialBaseImplementation.setAngleAxis(angleAxis.getImplementation());	
	}

	private NumericRadiusAxis _valueAxis;
	/**
	* Gets or sets the value axis associated with this series.
	*/
	public NumericRadiusAxis getValueAxis() {  
		return _valueAxis; 
	}
	public void setValueAxis(NumericRadiusAxis valueAxis) {
		_valueAxis = valueAxis;
		radialBaseImplementation.setValueAxis(valueAxis.getImplementation());	
	}
//#endregion

//#region IsRadial
	/// <summary>
	/// Gets whether this series is drawn using angle and magnitude axes rather than X/Y coordinates.
	/// </summary>
	  public boolean getIsRadial()
	  {
		  return  radialBaseImplementation.getIsRadial();
	  }
	//#endregion

	//#region ClipSeriesToBounds
	  public boolean getClipSeriesToBounds()
	{
			// This setting has no local field here; it is read from and written to the
			// implementation.
			return radialBaseImplementation.getClipSeriesToBounds();
	}
	public void setClipSeriesToBounds(boolean value)
	{
		radialBaseImplementation.setClipSeriesToBounds(value);
	}
	//#endregion

	//#region Interaction Helpers
	public Object getItem(Point world)
	{
		
			return radialBaseImplementation.getItem(world);
	}
	/// <summary>
	/// Gets the radial angle corresponding to the given world coordinate location.
	/// </summary>
	/// <param name="world">The world coordinate location to test.</param>
	/// <returns>The angle result.</returns>
	public double getAngleFromWorld(Point world)
	{
		return radialBaseImplementation.getAngleFromWorld(world);
	}
	/// <summary>
	/// Gets the angle-based index of the nearest data item at the given world coordinate location.
	/// </summary>
	/// <param name="world">The world coordinate location to test.</param>
	/// <returns>A double that represents the data item index.</returns>
	public double getExactItemIndex(Point world)
	{
		// The result can be fractional when the point falls between items; getItemIndex returns a
		// whole index.
		return radialBaseImplementation.getExactItemIndex(world);
	}
	/// <summary>
	/// Gets the index of the nearest data item at the given world coordinate location.
	/// </summary>
	/// <param name="world">The world coordinate location to test.</param>
	/// <returns>An int that represents the data item index.</returns>
	public int getItemIndex(Point world)
	{
		return radialBaseImplementation.getItemIndex(world);
	}
	//#endregion

	//#region ScrollIntoView

	/// <summary>
	///  Scrolls the given data item into viewport.
	/// </summary>
	/// <param name="item">The data item to scroll into view.</param>
	/// <returns>A boolean indicating whether scrolling occurred.</returns>
	public boolean scrollIntoView(Object item)
	{
		return radialBaseImplementation.scrollIntoView(item);
	}
	//#endregion


}
