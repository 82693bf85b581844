package com.lorvotor.system.uicore;

/**
 * A named set of appearance values for an element. Renderers that ignore styles draw from the
 * element's own properties.
 */
public class Style
{
}
