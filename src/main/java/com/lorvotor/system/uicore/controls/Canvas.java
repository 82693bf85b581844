package com.lorvotor.system.uicore.controls;

/**
 * A panel whose children are placed by their canvas left and top.
 */
public class Canvas extends Panel
{
}
