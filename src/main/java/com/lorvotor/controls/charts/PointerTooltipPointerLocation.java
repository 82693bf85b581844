package com.lorvotor.controls.charts;

/**
 * Where the pointer of a pointer tooltip sits on its box.
 */
public enum PointerTooltipPointerLocation
{
	AUTO, TOPLEFT, TOPMIDDLE, TOPRIGHT, RIGHTTOP, RIGHTMIDDLE, RIGHTBOTTOM, BOTTOMRIGHT, BOTTOMMIDDLE, BOTTOMLEFT, LEFTBOTTOM, LEFTMIDDLE, LEFTTOP
}
