package com.lorvotor.system;

/**
 * The rect of the system package; it is the uicore Rect.
 */
public class Rect extends com.lorvotor.system.uicore.Rect
{
}
