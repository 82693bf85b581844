/*
 * Owns the Path that draws one slice and moves it by a translation. onInit must run first: it
 * creates the path and installs it as the model's content, and positionSlice and
 * resetSlicePosition read that path, so calling them earlier throws NullPointerException.
 * onTemplateProvided asks the model to build its shape, and the two positioning methods set or
 * clear the path's render transform.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.uicore.media.TranslateTransform;
import com.lorvotor.system.uicore.shapes.Path;

public class SliceView
{
    private Slice _model;
    protected Slice setModel(Slice value)
    {
        _model = value;
        return value;
    }
    protected Slice getModel()
    {
        return _model;
    }
    public SliceView(Slice model)
    {
        this.setModel(model);
    }
    private Path _slicePath;
    private Path setSlicePath(Path value)
    {
        _slicePath = value;
        return value;
    }
    public Path getSlicePath()
    {
        return _slicePath;
    }
    public void onInit()
    {
        this.setSlicePath(new Path());
        getModel().setContent(this.getSlicePath());
    }
    public void onTemplateProvided()
    {
        getModel().createShape();
    }
    public Path fetchSlicePath()
    {
        return this.getSlicePath();
    }
    public void positionSlice(double x, double y)
    {
            class PositionSliceClosure 
            {
                    double x;
                    double y;
            }
        final PositionSliceClosure closure = new PositionSliceClosure();

        closure.x = x;
        closure.y = y;
        // Each call replaces any previous transform, so offsets don't accumulate: two calls with
        // (5, 0) leave the slice 5 units right, not 10.
        this.getSlicePath().setRenderTransform(new Object()
        {
            public TranslateTransform invoke()
            {
                TranslateTransform result = new TranslateTransform();
                result.setX(closure.x);
                result.setY(closure.y);
                return result;
            }
        }
        .invoke());
    }
    public void resetSlicePosition()
    {
        this.getSlicePath().setRenderTransform(null);
    }
}
