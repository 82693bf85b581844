/*
 * View side of a category series: it tracks which CategoryFrame version it last showed, owns a
 * bucket calculator built from itself, and keeps a pool of Marker objects. The constructor builds
 * the pool with create, activate, deactivate and destroy callbacks that route to the view's own
 * marker methods. The marker-support overrides resize that pool, bind data items to pooled markers
 * by slot, and run actions across all markers.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Pool__1;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Action__1;
import com.lorvotor.system.Func__1;

public class CategorySeriesView extends MarkerSeriesView implements ISupportsMarkers
{
    /**
     * Starts at -1 in the constructor, so any frame with a different version reads as dirty.
     */
    private int _frameVersion;
    public CategorySeriesImplementation setCategoryModel(CategorySeriesImplementation value)
    {
    	_categoryModel = value;
    	return _categoryModel;
    }
    private CategorySeriesImplementation _categoryModel;
    public CategorySeriesImplementation getCategoryModel()
    {
    	return _categoryModel;
    }

    public int setFrameVersion(int value)
    { 
    	_frameVersion = value;
    	return _frameVersion;
    }
    public int getFrameVersion()
    { 
    	return _frameVersion;
    }
    /**
     * True when the frame's version differs from the one last recorded; updateFrameVersion copies
     * the version over so the same frame then reads clean.
     */
    public boolean checkFrameDirty(CategoryFrame frame)
    {
    	return getFrameVersion() != frame.getFrameVersion();
    }
    public void updateFrameVersion(CategoryFrame frame)
    {
        setFrameVersion(frame.getFrameVersion());
    }

    /**
     * The model is stored before createBucketCalculator runs, because that method passes this view
     * to the calculator.
     */
    public CategorySeriesView(CategorySeriesImplementation model)
    {
    	super(model);
    	setFrameVersion(-1);
    	setCategoryModel(model);
    	setBucketCalculator(this.createBucketCalculator());
        
    	// An anonymous object is used only to build and return the configured pool in a single
    	// expression.
    	setMarkers(new Object() {
			public Pool__1<Marker> invoke() {
				{
					Pool__1<Marker> p = new Pool__1<Marker>(new TypeInfo(Marker.class));
					p.setCreate(new Func__1<Marker>() {
						public Marker invoke() { return markerCreate(); }
					});
					p.setActivate(new Action__1<Marker>() {
						public void invoke(Marker item) { markerActivate(item); }
					});
					p.setDisactivate(new Action__1<Marker>() {
						public void invoke(Marker item) { markerDisactivate(item); }
					});
					p.setDestroy(new Action__1<Marker>() {
						public void invoke(Marker item) { markerDestroy(item); }
					});
					return p;
				}
			}
		}.invoke());
    }

    /**
     * Lightweight markers have no pooled Marker content to update. Otherwise slot ix gets the data
     * item at unmodifiedIndex from the items source, and the marker records that index and its
     * bucket.
     */
    public void putMarkerTemplate(int ix, int unmodifiedIndex, int bucketIndex)
    {
        if (!this.getMarkerModel().getUseLightweightMarkers())
        {
            Marker marker = this.getMarkers().getItem(ix);
            DataContext dataContext = (DataContext)marker.getContent();
            dataContext.setItem(this.getModel().getFastItemsSource().getItem(unmodifiedIndex));
            marker.setCurrentIndex(unmodifiedIndex);
            marker.setMarkerBucket(bucketIndex);
        }
    }


    private CategoryBucketCalculator __BucketCalculator;
    
    private CategoryBucketCalculator setBucketCalculator(CategoryBucketCalculator value)
    {
    	__BucketCalculator = value;
    	return __BucketCalculator;
    }
    public CategoryBucketCalculator getBucketCalculator()
    {
    	return __BucketCalculator;
    }

    public CategoryBucketCalculator createBucketCalculator()
    {
        return new CategoryBucketCalculator(this);
    }

    
    private Pool__1<Marker> _markers;
    public Pool__1<Marker> setMarkers(Pool__1<Marker> value)
    {
    	_markers = value;
    	return _markers;
    }
    public Pool__1<Marker> getMarkers()
    {
    	return _markers;
    }
    
    @Override
    public boolean getShouldDisplayMarkers()
    {
        return this.getCategoryModel().shouldDisplayMarkers();
    }

    @Override
    public void updateMarkerCount(int newModelMarkerCount)
    {
        // Passes the model's marker count straight to the pool.
        this.getMarkers().setCount(newModelMarkerCount);
    }

    @Override
    public void updateMarkerTemplate(int modifiedIndex, int unmodifiedIndex, int bucketIndex)
    {
        // ix in putMarkerTemplate is the modified index, that is, the pool slot.
        this.putMarkerTemplate(modifiedIndex, unmodifiedIndex, bucketIndex);
    }
    
    public void hideErrorBars()
    {

    }

    @Override
    public void doToAllMarkers(Action__1<Marker> action)
    {
        this.getMarkers().doToAll(action);
    }

}
