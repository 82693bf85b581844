/*
 * Registers three dependency properties on this class and checks that values read back from
 * metadata defaults, that the change callback gets the sender with the old and new value only when
 * the value really changes, and that a Binding copies a source control's property by name and
 * follows it afterwards. The static record callback serves all three properties and appends to the
 * shared static changes list, so each test clears that list before the steps whose callbacks it
 * counts.
 */
package com.lorvotor.system.uicore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.lorvotor.system.uicore.data.Binding;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class DependencyObjectTest
{
	private static final List<Object[]> changes = new ArrayList<Object[]>();

	private static final PropertyChangedCallback record = new PropertyChangedCallback()
	{
		@Override
		public void invoke(DependencyObject sender, DependencyPropertyChangedEventArgs e)
		{
			changes.add(new Object[] { sender, e.getOldValue(), e.getNewValue() });
		}
	};

	public static final DependencyProperty thicknessProperty = DependencyProperty.register("Thickness", Double.class, DependencyObjectTest.class, new PropertyMetadata(1.5, record));
	/**
	 * Registered without a default, yet it reads 0 before any set, and that 0 is the old value the
	 * callback reports.
	 */
	public static final DependencyProperty countProperty = DependencyProperty.register("Count", Integer.class, DependencyObjectTest.class, new PropertyMetadata(record));
	public static final DependencyProperty proxyProperty = DependencyProperty.register("Proxy", Visibility.class, DependencyObjectTest.class, new PropertyMetadata(Visibility.VISIBLE, record));

	@Test
	public void setValueCallsTheCallbackWithOldAndNewValueOnlyOnChange()
	{
		// changes is static and shared with the other test, so it is cleared first so that only
		// this test's callbacks are counted.
		changes.clear();
		DependencyObject o = new DependencyObject();
		assertEquals(1.5, (double)o.getValue(thicknessProperty), 0);
		assertEquals(0, (int)o.getValue(countProperty));

		o.setValue(thicknessProperty, 3.0);
		// Setting the value it already holds raises no callback, which is why only two changes are
		// recorded for three calls.
		o.setValue(thicknessProperty, 3.0);
		o.setValue(countProperty, 2);

		assertEquals(2, changes.size());
		assertSame(o, changes.get(0)[0]);
		assertEquals(1.5, changes.get(0)[1]);
		assertEquals(3.0, changes.get(0)[2]);
		assertEquals(0, changes.get(1)[1]);
		assertEquals(2, changes.get(1)[2]);
		assertEquals(3.0, (double)o.getValue(thicknessProperty), 0);
	}

	@Test
	public void boundPropertyFollowsTheSourcePropertyByName()
	{
		Control source = new Control();
		source.setVisibility(Visibility.COLLAPSED);
		DependencyObject target = new DependencyObject();
		Binding binding = new Binding("Visibility");
		binding.setSource(source);
		// setBinding reads the source at once, so the target shows COLLAPSED before the source
		// changes again.
		target.setBinding(proxyProperty, binding);
		assertEquals(Visibility.COLLAPSED, target.getValue(proxyProperty));

		// Cleared after binding so that only the callback caused by the source change below is
		// counted.
		changes.clear();
		source.setVisibility(Visibility.VISIBLE);

		assertEquals(Visibility.VISIBLE, target.getValue(proxyProperty));
		assertEquals(1, changes.size());
		assertSame(target, changes.get(0)[0]);
		assertEquals(Visibility.COLLAPSED, changes.get(0)[1]);
	}
}
