/*
 * Holds a FastItemsSource only through a weak reference and exposes two handler objects, one for
 * collection changes and one for property changes, that can be subscribed elsewhere. Each forwards
 * the sender and event args, plus the source recovered from the reference, to the public
 * weakCollectionChanged or weakPropertyChanged callback. Events are dropped once the source has
 * been collected or while the matching callback is null, so the callbacks can be assigned after
 * construction.
 */
package com.lorvotor;

import com.lorvotor.system.Action__3;
import com.lorvotor.system.collections.specialized.NotifyCollectionChangedEventArgs;
import com.lorvotor.system.collections.specialized.NotifyCollectionChangedEventHandler;
import com.lorvotor.system.componentmodel.PropertyChangedEventArgs;
import com.lorvotor.system.componentmodel.PropertyChangedEventHandler;

import java.lang.ref.WeakReference;

class ItemSourceEventProxy {

    private WeakReference<FastItemsSource> _fastItemsSource;
    private WeakReference<FastItemsSource> setFastItemsSource(WeakReference<FastItemsSource> value) {
        this._fastItemsSource = value;
        return value;
    }
    public WeakReference<FastItemsSource> getFastItemsSource() {
        return this._fastItemsSource;
    }


    private NotifyCollectionChangedEventHandler _collectionChanged;
    private NotifyCollectionChangedEventHandler setCollectionChanged(NotifyCollectionChangedEventHandler value) {
        this._collectionChanged = value;
        return value;
    }
    public NotifyCollectionChangedEventHandler getCollectionChanged() {
        return this._collectionChanged;
    }


    private PropertyChangedEventHandler _propertyChanged;
    private PropertyChangedEventHandler setPropertyChanged(PropertyChangedEventHandler value) {
        this._propertyChanged = value;
        return value;
    }
    public PropertyChangedEventHandler getPropertyChanged() {
        return this._propertyChanged;
    }

    public Action__3<FastItemsSource, Object, NotifyCollectionChangedEventArgs> weakCollectionChanged;
    public Action__3<FastItemsSource, Object, PropertyChangedEventArgs> weakPropertyChanged;


    public ItemSourceEventProxy(FastItemsSource fastItemsSource) {
        // Only this weak reference points at the source, so a publisher holding these handlers
        // does not keep the source alive through the proxy.
        this.setFastItemsSource(new WeakReference<FastItemsSource>(fastItemsSource));

        // The handlers call back into this proxy, so they keep the proxy itself reachable for as
        // long as they stay subscribed.
        this.setCollectionChanged(new NotifyCollectionChangedEventHandler() {
            
            public void invoke(Object sender, NotifyCollectionChangedEventArgs e)
            {
                ItemSourceEventProxy.this.collectionChanged(sender, e);
            }
        });

        this.setPropertyChanged(new PropertyChangedEventHandler() {
            
            public void invoke(Object sender, PropertyChangedEventArgs e)
            {
                ItemSourceEventProxy.this.propertyChanged(sender, e);
            }
        });
    }

    private void collectionChanged(Object sender, NotifyCollectionChangedEventArgs e) {
        // A cleared reference means the source is gone, and the event is swallowed without calling
        // the callback.
        if (this.getFastItemsSource().get() == null) {
            return;
        }

        if (this.weakCollectionChanged != null) {
            // The referent is cast back to FastItemsSource and passed first, ahead of the original
            // sender.
            FastItemsSource fastSource = Caster.dynamicCast(this.getFastItemsSource().get(), FastItemsSource.class);
            this.weakCollectionChanged.invoke(fastSource, sender, e);
        }
    }

    private void propertyChanged(Object sender, PropertyChangedEventArgs e) {
        if (this.getFastItemsSource().get() == null) {
            return;
        }

        if (this.weakPropertyChanged != null) {
            FastItemsSource fastSource = Caster.dynamicCast(this.getFastItemsSource().get(), FastItemsSource.class);
            this.weakPropertyChanged.invoke(fastSource, sender, e);
        }
    }
}
