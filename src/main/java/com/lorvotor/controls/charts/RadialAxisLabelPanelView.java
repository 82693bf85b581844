package com.lorvotor.controls.charts;

import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.uicore.FrameworkElement;
import com.lorvotor.system.uicore.Size;
import com.lorvotor.system.uicore.media.RotateTransform;
import com.lorvotor.system.uicore.media.Transform;
import com.lorvotor.system.uicore.media.TransformGroup;
import com.lorvotor.system.uicore.media.TranslateTransform;

/**
 * The view of a radius axis's label panel. Embedded labels lie along the crossing angle, so the
 * whole panel is turned by that angle about the rotation center; each label may also be turned on
 * its own.
 */
public class RadialAxisLabelPanelView extends HorizontalAxisLabelPanelBaseView
{
	private RadialAxisLabelPanel _radialModel;

	public RadialAxisLabelPanelView(RadialAxisLabelPanel model)
	{
		super(model);
		_radialModel = model;
	}

	/**
	 * Turns every label by the panel's crossing angle about the panel's rotation center.
	 */
	public void applyPanelRotation(Size finalSize)
	{
		double degrees = _radialModel.getCrossingAngle() * 180 / Math.PI;
		IEnumerator__1<Object> en = _radialModel.getAllTextBlocks().getEnumerator();
		while (en.moveNext())
		{
			FrameworkElement label = (FrameworkElement)en.getCurrent();
			RotateTransform panelRotation = new RotateTransform();
			panelRotation.setAngle(degrees);
			panelRotation.setCenterX(_radialModel.getRotationCenter().getX());
			panelRotation.setCenterY(_radialModel.getRotationCenter().getY() * finalSize.getHeight());
			TransformGroup group = new TransformGroup();
			group.getChildren().add(panelRotation);
			Transform own = label.getRenderTransform();
			if (own != null)
			{
				group.getChildren().add(own);
			}
			label.setRenderTransform(group);
		}
	}

	/**
	 * Drops the panel and label rotations.
	 */
	public void clearPanelRotation()
	{
		IEnumerator__1<Object> en = _radialModel.getAllTextBlocks().getEnumerator();
		while (en.moveNext())
		{
			((FrameworkElement)en.getCurrent()).setRenderTransform(null);
		}
	}

	/**
	 * Turns one label by angle degrees about its left edge, moved down by yFactor times half its
	 * height so it stays on its line.
	 */
	public void setLabelRotationalTransform(FrameworkElement label, double angle, double yFactor)
	{
		RotateTransform rotation = new RotateTransform();
		rotation.setAngle(angle);
		TranslateTransform shift = new TranslateTransform();
		shift.setY(yFactor * _radialModel.getLargestRenderHeight() / 2);
		TransformGroup group = new TransformGroup();
		group.getChildren().add(rotation);
		group.getChildren().add(shift);
		label.setRenderTransform(group);
	}
}
