package com.lorvotor.system.componentmodel;

/**
 * Marks objects that raise a PropertyChangedEventHandler when one of their properties changes.
 */
public interface INotifyPropertyChanged
{
}
