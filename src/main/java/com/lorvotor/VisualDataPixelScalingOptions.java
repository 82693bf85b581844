package com.lorvotor;

/**
 * Options for scaling exported visual data out of device pixels.
 */
public class VisualDataPixelScalingOptions
{
}
