/*
 * Abstract chart-series base that adds marker support: marker settings live as dependency
 * properties whose change callbacks forward the old and new value, under the property's name, to
 * raisePropertyChanged. propertyUpdatedOverride switches on those same name constants, recomputing
 * the resolved "actual" values through updateIndexedProperties and refreshing the marker view, the
 * thumbnail view and the rendering. updateIndexedProperties picks the actual template in this
 * order: the custom template, then a viewer template named after the resolved MarkerType, then a
 * shared empty template meaning "no markers". It also picks the brush and outline, each set
 * explicitly or else taken from the series viewer by series index. The actual template is mirrored
 * into cachedActualMarkerTemplate, which shouldDisplayMarkers and the visual-data export read.
 * onViewCreated must have supplied the marker view before any method that calls getMarkerView
 * runs.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.AppearanceHelper;
import com.lorvotor.Caster;
import com.lorvotor.PrimitiveAppearanceData;
import com.lorvotor.controls.charts.visualdata.MarkerVisualData;
import com.lorvotor.controls.charts.visualdata.SeriesVisualData;
import com.lorvotor.system.Action__1;
import com.lorvotor.system.Point;
import com.lorvotor.system.uicore.DataTemplate;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.DependencyProperty;
import com.lorvotor.system.uicore.DependencyPropertyChangedEventArgs;
import com.lorvotor.system.uicore.PropertyChangedCallback;
import com.lorvotor.system.uicore.PropertyMetadata;
import com.lorvotor.system.uicore.Style;
import com.lorvotor.system.uicore.Visibility;
import com.lorvotor.system.uicore.media.Brush;
import com.lorvotor.system.uicore.media.Color;

public abstract class MarkerSeriesImplementation extends SeriesImplementation
{
	/**
	 * Assigned only through setMarkerView, which onViewCreated calls; it stays null until then,
	 * and updateIndexedProperties, propertyUpdatedOverride, exportVisualDataOverride and
	 * getHitDataContext use it without a null check.
	 */
	private MarkerSeriesView _markerView;
	public MarkerSeriesView setMarkerView(MarkerSeriesView value)
	{
		return this._markerView = value;
	}
	public MarkerSeriesView getMarkerView()
	{
		return this._markerView;
	}

	@Override
	public void onViewCreated(SeriesView view)
	{
		super.onViewCreated(view);
		// The cast requires every view created for this series to be a MarkerSeriesView; any other
		// view type throws ClassCastException here.
		this.setMarkerView((MarkerSeriesView)view);
	}

	@Override
	public boolean getHasMarkers()
	{
		// Always true for every subclass; whether markers are actually drawn is decided separately
		// by shouldDisplayMarkers.
		return true;
	}

	public Brush fetchActualMarkerBrush()
	{
		return this.getActualMarkerBrush();
	}

	public Brush fetchActualMarkerOutlineBrush()
	{
		return this.getActualMarkerOutline();
	}

	public DataTemplate fetchActualMarkerTemplate()
	{
		// Returns the cached field rather than reading the dependency property; the two match once
		// propertyUpdatedOverride has handled an ActualMarkerTemplate change.
		return this.cachedActualMarkerTemplate;
	}

	public static final String MarkerTypePropertyName = "MarkerType";

	/**
	 * Defaults to NONE, so a new series shows no markers until a type or a custom template is
	 * given.
	 */
	public static DependencyProperty markerTypeProperty = DependencyProperty.register(MarkerTypePropertyName, MarkerType.class, MarkerSeriesImplementation.class, new PropertyMetadata(MarkerType.NONE, new PropertyChangedCallback()
	{
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
		{
			MarkerSeriesImplementation sender = Caster.dynamicCast(d, MarkerSeriesImplementation.class);
			sender.raisePropertyChanged(MarkerTypePropertyName, e.getOldValue(), e.getNewValue());
		}
	}));

	public MarkerType setMarkerType(MarkerType value)
	{
		this.setValue(MarkerSeriesImplementation.markerTypeProperty, value);
		return value;
	}
	public MarkerType getMarkerType()
	{
		return (MarkerType)this.getValue(MarkerSeriesImplementation.markerTypeProperty);
	}

	public static final String MarkerTemplatePropertyName = "MarkerTemplate";

	/**
	 * Defaults to null; shouldDisplayMarkers treats any non-null value here as a request for
	 * markers even when the type is NONE.
	 */
	public static DependencyProperty markerTemplateProperty = DependencyProperty.register(MarkerTemplatePropertyName, DataTemplate.class, MarkerSeriesImplementation.class, new PropertyMetadata((DataTemplate)null, new PropertyChangedCallback()
	{
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
		{
			MarkerSeriesImplementation sender = Caster.dynamicCast(d, MarkerSeriesImplementation.class);
			sender.raisePropertyChanged(MarkerTemplatePropertyName, e.getOldValue(), e.getNewValue());
		}
	}));

	public DataTemplate setMarkerTemplate(DataTemplate value)
	{
		this.setValue(MarkerSeriesImplementation.markerTemplateProperty, value);
		return value;
	}
	public DataTemplate getMarkerTemplate()
	{
		return (DataTemplate)this.getValue(MarkerSeriesImplementation.markerTemplateProperty);
	}

	public static final String ActualMarkerTemplatePropertyName = "ActualMarkerTemplate";

	/**
	 * Copy of the ActualMarkerTemplate property, written in propertyUpdatedOverride; the export
	 * compares it by reference with the viewer's shape templates to name the marker shape.
	 */
	public DataTemplate cachedActualMarkerTemplate;

	/**
	 * Holds the resolved template: the shared null template, a viewer template bound by property
	 * name, or the custom template bound by the marker view.
	 */
	public static DependencyProperty actualMarkerTemplateProperty = DependencyProperty.register(ActualMarkerTemplatePropertyName, DataTemplate.class, MarkerSeriesImplementation.class, new PropertyMetadata((DataTemplate)null, new PropertyChangedCallback()
	{
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
		{
			MarkerSeriesImplementation sender = Caster.dynamicCast(d, MarkerSeriesImplementation.class);
			sender.raisePropertyChanged(ActualMarkerTemplatePropertyName, e.getOldValue(), e.getNewValue());
		}
	}));

	public DataTemplate setActualMarkerTemplate(DataTemplate value)
	{
		this.setValue(MarkerSeriesImplementation.actualMarkerTemplateProperty, value);
		return value;
	}
	public DataTemplate getActualMarkerTemplate()
	{
		return (DataTemplate)this.getValue(MarkerSeriesImplementation.actualMarkerTemplateProperty);
	}

	private static DataTemplate _nullMarkerTemplate = null;
	/**
	 * Created on the first call and then reused, so every series shares one empty template;
	 * propertyUpdatedOverride relies on that identity when it compares values with ==.
	 */
	public static DataTemplate getNullMarkerTemplate()
	{
		if (_nullMarkerTemplate == null)
			_nullMarkerTemplate = new DataTemplate();
		return _nullMarkerTemplate;
	}

	public static final String MarkerBrushPropertyName = "MarkerBrush";

	/**
	 * When this is null, updateIndexedProperties fills the actual brush from the series viewer's
	 * palette by index; when it is set, the view binds the actual brush to it.
	 */
	public static DependencyProperty markerBrushProperty = DependencyProperty.register(MarkerBrushPropertyName, Brush.class, MarkerSeriesImplementation.class, new PropertyMetadata(new PropertyChangedCallback()
	{
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
		{
			MarkerSeriesImplementation s = Caster.dynamicCast(d, MarkerSeriesImplementation.class);
			s.raisePropertyChanged(MarkerBrushPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));

	public Brush setMarkerBrush(Brush value)
	{
		this.setValue(MarkerSeriesImplementation.markerBrushProperty, value);
		return value;
	}
	public Brush getMarkerBrush()
	{
		return (Brush)this.getValue(MarkerSeriesImplementation.markerBrushProperty);
	}

	public static final String ActualMarkerBrushPropertyName = "ActualMarkerBrush";

	/**
	 * The brush markers are drawn with, as returned by fetchActualMarkerBrush; it is either bound
	 * to MarkerBrush or set from the viewer.
	 */
	public static DependencyProperty actualMarkerBrushProperty = DependencyProperty.register(ActualMarkerBrushPropertyName, Brush.class, MarkerSeriesImplementation.class, new PropertyMetadata(new PropertyChangedCallback()
	{
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
		{
			MarkerSeriesImplementation sender = Caster.dynamicCast(d, MarkerSeriesImplementation.class);
			sender.raisePropertyChanged(ActualMarkerBrushPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));

	public Brush setActualMarkerBrush(Brush value)
	{
		this.setValue(MarkerSeriesImplementation.actualMarkerBrushProperty, value);
		return value;
	}
	public Brush getActualMarkerBrush()
	{
		return (Brush)this.getValue(MarkerSeriesImplementation.actualMarkerBrushProperty);
	}

	public static final String MarkerOutlinePropertyName = "MarkerOutline";

	/**
	 * Same rule as MarkerBrush: a null value lets the viewer supply the outline for this series
	 * index.
	 */
	public static DependencyProperty markerOutlineProperty = DependencyProperty.register(MarkerOutlinePropertyName, Brush.class, MarkerSeriesImplementation.class, new PropertyMetadata(new PropertyChangedCallback()
	{
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
		{
			MarkerSeriesImplementation sender = Caster.dynamicCast(d, MarkerSeriesImplementation.class);
			sender.raisePropertyChanged(MarkerOutlinePropertyName, e.getOldValue(), e.getNewValue());
		}
	}));

	public Brush setMarkerOutline(Brush value)
	{
		this.setValue(MarkerSeriesImplementation.markerOutlineProperty, value);
		return value;
	}
	public Brush getMarkerOutline()
	{
		return (Brush)this.getValue(MarkerSeriesImplementation.markerOutlineProperty);
	}

	public static final String ActualMarkerOutlinePropertyName = "ActualMarkerOutline";

	public static DependencyProperty actualMarkerOutlineProperty = DependencyProperty.register(ActualMarkerOutlinePropertyName, Brush.class, MarkerSeriesImplementation.class, new PropertyMetadata(new PropertyChangedCallback()
	{
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
		{
			MarkerSeriesImplementation sender = Caster.dynamicCast(d, MarkerSeriesImplementation.class);
			sender.raisePropertyChanged(ActualMarkerOutlinePropertyName, e.getOldValue(), e.getNewValue());
		}
	}));

	public Brush setActualMarkerOutline(Brush value)
	{
		this.setValue(MarkerSeriesImplementation.actualMarkerOutlineProperty, value);
		return value;
	}
	public Brush getActualMarkerOutline()
	{
		return (Brush)this.getValue(MarkerSeriesImplementation.actualMarkerOutlineProperty);
	}

	public static final String MarkerStylePropertyName = "MarkerStyle";

	/**
	 * MarkerStyle has no case in propertyUpdatedOverride, so changing it only raises the
	 * notification.
	 */
	public static DependencyProperty markerStyleProperty = DependencyProperty.register(MarkerStylePropertyName, Style.class, MarkerSeriesImplementation.class, new PropertyMetadata(new PropertyChangedCallback()
	{
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
		{
			MarkerSeriesImplementation sender = Caster.dynamicCast(d, MarkerSeriesImplementation.class);
			sender.raisePropertyChanged(MarkerStylePropertyName, e.getOldValue(), e.getNewValue());
		}
	}));

	public Style setMarkerStyle(Style value)
	{
		this.setValue(MarkerSeriesImplementation.markerStyleProperty, value);
		return value;
	}
	public Style getMarkerStyle()
	{
		return (Style)this.getValue(MarkerSeriesImplementation.markerStyleProperty);
	}

	public static final String UseLightweightMarkersPropertyName = "UseLightweightMarkers";

	/**
	 * Defaults to false; a change switches the marker view into or out of lightweight mode and
	 * re-renders the series.
	 */
	public static DependencyProperty useLightweightMarkersProperty = DependencyProperty.register(UseLightweightMarkersPropertyName, Boolean.class, MarkerSeriesImplementation.class, new PropertyMetadata(false, new PropertyChangedCallback()
	{
		public void invoke(DependencyObject d, DependencyPropertyChangedEventArgs e)
		{
			MarkerSeriesImplementation sender = Caster.dynamicCast(d, MarkerSeriesImplementation.class);
			sender.raisePropertyChanged(UseLightweightMarkersPropertyName, e.getOldValue(), e.getNewValue());
		}
	}));

	public boolean setUseLightweightMarkers(boolean value)
	{
		this.setValue(MarkerSeriesImplementation.useLightweightMarkersProperty, value);
		return value;
	}
	public boolean getUseLightweightMarkers()
	{
		return ((Boolean)this.getValue(MarkerSeriesImplementation.useLightweightMarkersProperty));
	}

	public boolean shouldDisplayMarkers()
	{
		// Needs a non-null cached template and either a concrete type or a custom template. With
		// CIRCLE and a resolved template the result is true; with NONE and no custom template it
		// is false; AUTOMATIC passes the type test before being resolved. The null-marker sentinel
		// is non-null, so the type test still decides.
		return (cachedActualMarkerTemplate != null) && ((this.getMarkerType() != MarkerType.NONE && this.getMarkerType() != MarkerType.UNSET) || this.getMarkerTemplate() != null);
	}

	@Override
	protected void propertyUpdatedOverride(Object sender, String propertyName, Object oldValue, Object newValue)
	{
		// Base handling runs first so inherited state is current before the marker values are
		// resolved.
		super.propertyUpdatedOverride(sender, propertyName, oldValue, newValue);

		if (propertyName != null)
		{
			switch (propertyName)
			{
				case MarkerOutlinePropertyName:
				case MarkerBrushPropertyName:
				case MarkerTemplatePropertyName:
				case MarkerTypePropertyName:
					// Each of these four inputs can change the resolved actual template, brush or
					// outline, so they are recomputed before the visuals are told they changed.
					this.updateIndexedProperties();
					this.onVisualPropertiesChanged();
					break;
				case ActualMarkerTemplatePropertyName:
					// The cache is updated before the view refresh below, so
					// fetchActualMarkerTemplate already returns the new template while the views
					// rebuild.
					cachedActualMarkerTemplate = (DataTemplate)newValue;

					// False only when a real (non-sentinel) template is replaced by null. Moving
					// to or from the null template, starting from null, or receiving any non-null
					// value always rebuilds the markers.
					if (oldValue == MarkerSeriesImplementation.getNullMarkerTemplate() || newValue == MarkerSeriesImplementation.getNullMarkerTemplate() ||
						oldValue == null || newValue != null)
					{
						this.getMarkerView().doUpdateMarkerTemplates();

						// The thumbnail view may be absent or of another type, so the cast result
						// is checked before the rebuild.
						MarkerSeriesView thumbnailView = Caster.dynamicCast(this.getThumbnailView(), MarkerSeriesView.class);
						if (thumbnailView != null)
						{
							thumbnailView.doUpdateMarkerTemplates();
						}

						this.renderSeries(false);
					}

					// Runs on every actual-template change, including the case where the rebuild
					// above was skipped.
					this.notifyThumbnailAppearanceChanged();
					break;
				case UseLightweightMarkersPropertyName:
					// Reads the property again instead of newValue; both hold the same value once
					// the change has been applied.
					this.getMarkerView().setUseLightweightMode(this.getUseLightweightMarkers());
					this.renderSeries(false);
					break;
			}
		}
	}

	/**
	 * Maps a shape to the name of the viewer property that holds its template, which
	 * bindActualToMarkerTemplate uses. NONE, AUTOMATIC, UNSET and any other unlisted value give
	 * null, which updateIndexedProperties turns into the null template. A null type throws
	 * NullPointerException at the switch.
	 */
	public static String getMarkerTemplatePropertyName(MarkerType type)
	{

		String ret = null;
		switch (type)
		{
			case CIRCLE:
				ret = "CircleMarkerTemplate";
				break;
			case TRIANGLE:
				ret = "TriangleMarkerTemplate";
				break;
			case PYRAMID:
				ret = "PyramidMarkerTemplate";
				break;
			case SQUARE:
				ret = "SquareMarkerTemplate";
				break;
			case DIAMOND:
				ret = "DiamondMarkerTemplate";
				break;
			case PENTAGON:
				ret = "PentagonMarkerTemplate";
				break;
			case HEXAGON:
				ret = "HexagonMarkerTemplate";
				break;
			case TETRAGRAM:
				ret = "TetragramMarkerTemplate";
				break;
			case PENTAGRAM:
				ret = "PentagramMarkerTemplate";
				break;
			case HEXAGRAM:
				ret = "HexagramMarkerTemplate";
				break;
			case NONE:
				break;
		}
		return ret;
	}

	public static MarkerType resolveMarkerType(SeriesImplementation series, MarkerType seriesMarkerType)
	{
		// Without a series viewer the result is always NONE, so no template gets bound before the
		// series is attached.
		MarkerType ret = (series.getSeriesViewer() != null) ? seriesMarkerType : MarkerType.NONE;

		if (ret == MarkerType.AUTOMATIC)
		{
			// The cycle order for automatic markers, indexed by series index modulo 10: index 0
			// gives CIRCLE, 3 gives TETRAGRAM, 12 gives 12 % 10 = 2, PENTAGON. Reordering this
			// array changes the shapes of existing automatic series.
			MarkerType[] options = { MarkerType.CIRCLE, MarkerType.TRIANGLE, MarkerType.PENTAGON, MarkerType.TETRAGRAM, MarkerType.DIAMOND,
								MarkerType.SQUARE, MarkerType.HEXAGON, MarkerType.PENTAGRAM, MarkerType.PYRAMID, MarkerType.HEXAGRAM };

			if (series.getIndex() >= 0)
			{
				ret = options[series.getIndex() % options.length];
			}
			else
			{
				// A negative index means the series has no position yet, so automatic markers
				// resolve to none.
				ret = MarkerType.NONE;
			}
		}

		return ret;
	}

	@Override
	protected void updateIndexedProperties()
	{

		super.updateIndexedProperties();

		// With a negative index nothing is recomputed and the actual values keep whatever they
		// held before.
		if (this.getIndex() >= 0)
		{
			// A custom template takes priority over MarkerType; the actual value is cleared and
			// then bound, so it follows the custom template instead of a value set here earlier.
			if (this.getMarkerView().hasCustomMarkerTemplate())
			{
				this.getMarkerView().clearActualMarkerTemplate();
				this.getMarkerView().bindActualToCustomMarkerTemplate();
			}
			else
			{
				MarkerType type = resolveMarkerType(this, this.getMarkerType());

				String resolvedMarkerPropertyName = MarkerSeriesImplementation.getMarkerTemplatePropertyName(type);

				if (resolvedMarkerPropertyName == null)
				{
					// there should be no markers for the resolved marker template.
					this.setActualMarkerTemplate(MarkerSeriesImplementation.getNullMarkerTemplate());
				}
				else
				{
					this.getMarkerView().bindActualToMarkerTemplate(resolvedMarkerPropertyName);
				}
			}

			// An explicit brush is bound so later changes to it flow through; otherwise the
			// viewer's brush for this index is used, or null when there is no viewer.
			if (this.getMarkerBrush() != null)
			{
				this.getMarkerView().clearActualMarkerBrush();
				this.getMarkerView().bindActualToMarkerBrush();
			}
			else
			{
				this.setActualMarkerBrush(this.getSeriesViewer() == null ? null : this.getSeriesViewer().getMarkerBrushByIndex(this.getIndex()));
			}

			// Outline follows the same rule as the brush: an explicit value is bound, otherwise
			// the viewer supplies one by index.
			if (this.getMarkerOutline() != null)
			{
				this.getMarkerView().clearActualMarkerOutline();
				this.getMarkerView().bindActualToMarkerOutline();
			}
			else
			{
				this.setActualMarkerOutline(this.getSeriesViewer() == null ? null : this.getSeriesViewer().getMarkerOutlineByIndex(this.getIndex()));
			}
		}
	}

	// exports the VisualData for the current series' markers into the
	// visualData object
	@Override
	protected void exportVisualDataOverride(SeriesVisualData svd)
	{
		// Mutable holder because the anonymous callback below may only capture effectively final
		// locals; its fields are reassigned for each marker.
		class ExportVisualDataState
		{
			SeriesVisualData svd;
			MarkerVisualData mvd;
			PrimitiveAppearanceData appearance;
			DataContext dataContext;
		}
		final ExportVisualDataState state = new ExportVisualDataState();
		state.svd = svd;

		// Series-level data is exported first; marker entries are then appended to the same
		// object.
		super.exportVisualDataOverride(state.svd);

		this.getMarkerView().doToAllMarkers(new Action__1<Marker>()
		{
			public void invoke(Marker m)
			{
				// Fresh objects for each marker, so each list entry is distinct; reusing one would
				// make every added entry show the last marker's values.
				state.mvd = new MarkerVisualData();
				state.appearance = new PrimitiveAppearanceData();

				state.mvd.setX(m.getCanvasLeft());
				state.mvd.setY(m.getCanvasTop());

				// Transparent fill and stroke and an index of -1 are the defaults kept for markers
				// that are hidden or whose content is not a DataContext.
				state.appearance.setFill(Color.fromArgb((byte)0, (byte)0, (byte)0, (byte)0));
				state.appearance.setStroke(Color.fromArgb((byte)0, (byte)0, (byte)0, (byte)0));
				state.mvd.setIndex(-1);

				state.mvd.setContentTemplate(m.getContentTemplate());

				// Only visible markers whose content is a DataContext get real colors, thickness
				// and an item index.
				if (m.getContent() != null && Caster.dynamicCast(m.getContent(), DataContext.class) != null &&
					m.getVisibility() == Visibility.VISIBLE)
				{
					state.dataContext = (DataContext)m.getContent();

					state.appearance.setFill(AppearanceHelper.fromBrush(state.dataContext.getActualItemBrush()));
					state.appearance.setFillExtended(AppearanceHelper.fromBrushExtended(state.dataContext.getActualItemBrush()));

					state.appearance.setStroke(AppearanceHelper.fromBrush(state.dataContext.getOutline()));
					state.appearance.setStrokeExtended(AppearanceHelper.fromBrushExtended(state.dataContext.getOutline()));

					// The stroke thickness comes from the series, not from the individual marker.
					state.appearance.setStrokeThickness(MarkerSeriesImplementation.this.getThickness());

					if (state.dataContext.getItem() != null)
					{
						// The index is the item's position in the series' fast items source.
						state.mvd.setIndex(MarkerSeriesImplementation.this.getFastItemsSource().indexOf(state.dataContext.getItem()));
					}
				}

				state.mvd.setVisibility(m.getVisibility());
				state.appearance.setVisibility(m.getVisibility());

				state.mvd.setMarkerAppearance(state.appearance);

				// get the marker type and assign it to the MarkerVisualData's MarkerType property
				if (MarkerSeriesImplementation.this.cachedActualMarkerTemplate == MarkerSeriesImplementation.this.getSeriesViewer().getCircleMarkerTemplate())
				{
					state.mvd.setMarkerType("Circle");
				}
				else if (MarkerSeriesImplementation.this.cachedActualMarkerTemplate == MarkerSeriesImplementation.this.getSeriesViewer().getDiamondMarkerTemplate())
				{
					state.mvd.setMarkerType("Diamond");
				}
				else if (MarkerSeriesImplementation.this.cachedActualMarkerTemplate == MarkerSeriesImplementation.this.getSeriesViewer().getHexagonMarkerTemplate())
				{
					state.mvd.setMarkerType("Hexagon");
				}
				else if (MarkerSeriesImplementation.this.cachedActualMarkerTemplate == MarkerSeriesImplementation.this.getSeriesViewer().getHexagramMarkerTemplate())
				{
					state.mvd.setMarkerType("Hexagram");
				}
				else if (MarkerSeriesImplementation.this.cachedActualMarkerTemplate == MarkerSeriesImplementation.this.getSeriesViewer().getPentagonMarkerTemplate())
				{
					state.mvd.setMarkerType("Pentagon");
				}
				else if (MarkerSeriesImplementation.this.cachedActualMarkerTemplate == MarkerSeriesImplementation.this.getSeriesViewer().getPentagramMarkerTemplate())
				{
					state.mvd.setMarkerType("Pentagram");
				}
				else if (MarkerSeriesImplementation.this.cachedActualMarkerTemplate == MarkerSeriesImplementation.this.getSeriesViewer().getPyramidMarkerTemplate())
				{
					state.mvd.setMarkerType("Pyramid");
				}
				else if (MarkerSeriesImplementation.this.cachedActualMarkerTemplate == MarkerSeriesImplementation.this.getSeriesViewer().getSquareMarkerTemplate())
				{
					state.mvd.setMarkerType("Square");
				}
				else if (MarkerSeriesImplementation.this.cachedActualMarkerTemplate == MarkerSeriesImplementation.this.getSeriesViewer().getTetragramMarkerTemplate())
				{
					state.mvd.setMarkerType("Tetragram");
				}
				else if (MarkerSeriesImplementation.this.cachedActualMarkerTemplate == MarkerSeriesImplementation.this.getSeriesViewer().getTriangleMarkerTemplate())
				{
					state.mvd.setMarkerType("Triangle");
				}
				else
				{
					state.mvd.setMarkerType("None");
				}

				// Entries are appended in the order doToAllMarkers visits the markers.
				state.svd.getMarkerShapes().add(state.mvd);
			}
		});
	}

	public DataContext getHitDataContext(Point position)
	{
		// Returns the content of the marker at position, cast to DataContext, or null when no
		// marker is hit; content of another type throws ClassCastException.
		Marker marker = this.getMarkerView().getHitMarker(position);
		DataContext ret = null;
		if (marker != null)
		{
			ret = (DataContext)marker.getContent();
		}
		return ret;
	}
}
