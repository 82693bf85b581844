/*
 * An empty base type that rotate, translate and grouped transforms extend.
 */
package com.lorvotor.system.uicore.media;

public abstract class Transform
{
}
