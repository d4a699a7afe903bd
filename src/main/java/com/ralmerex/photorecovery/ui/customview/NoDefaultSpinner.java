/*
 * A Spinner that starts with no item chosen and shows its prompt text in place of a selection.
 * setAdapter wraps the given adapter in a dynamic proxy. The proxy's handler answers getView at
 * negative positions with an inflated simple spinner item holding the prompt, and passes every
 * other call to the wrapped adapter. setAdapter then forces the selected and next-selected
 * positions to -1 through reflection. A separate listener can be set, which setSelection calls on
 * every selection, changed or not.
 */
package com.ralmerex.photorecovery.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class NoDefaultSpinner extends Spinner {

	public NoDefaultSpinner(final Context context) { super(context); }
	public NoDefaultSpinner(final Context context, final AttributeSet attrs) { super(context, attrs); }
	public NoDefaultSpinner(final Context context, final AttributeSet attrs, final int defStyle) { super(context, attrs, defStyle); }

	@Override
	public void setAdapter(final SpinnerAdapter orig)
	{
		// Installing the adapter first lets the two reflective calls below overwrite whatever
		// position super.setAdapter left selected.
		final SpinnerAdapter adapter = this.newProxy(orig);
		super.setAdapter(adapter);
		try
		{
			// Both hidden AdapterView setters get -1, so a view asked for at that position is
			// served by the prompt branch in the proxy. Any reflection failure is rethrown
			// unchecked.
			final Method m = AdapterView.class.getDeclaredMethod("setNextSelectedPositionInt", int.class);
			m.setAccessible(true);
			m.invoke(this, -1);
			final Method n = AdapterView.class.getDeclaredMethod("setSelectedPositionInt", int.class);
			n.setAccessible(true);
			n.invoke(this, -1);
		}
		catch(final Exception e) {
            throw new RuntimeException(e);
        }
	}

	protected SpinnerAdapter newProxy(final SpinnerAdapter obj)
	{
		// The proxy implements only SpinnerAdapter and is defined in the wrapped adapter's class
		// loader.
		return (SpinnerAdapter)Proxy.newProxyInstance(obj
				.getClass().getClassLoader(),
				new Class[]{SpinnerAdapter.class}, new SpinnerAdapterProxy(obj));
	}

	/**
	 * Moves the selection, then hands the position to the listener, with null parent and view and
	 * id 0, even when it equals the current one.
	 */
	@Override
	public void setSelection(final int position)
	{
		super.setSelection(position);
		if(listener!=null)
			listener.onItemSelected(null, null, position,0);
	}

	/**
	 * Null means setSelection only moves the selection.
	 */
	AdapterView.OnItemSelectedListener listener;

	public void setOnItemSelectedEvenIfUnchangedListener(final AdapterView.OnItemSelectedListener listener) { this.listener = listener; }

	protected class SpinnerAdapterProxy implements InvocationHandler
	{
		protected SpinnerAdapter adapter;
		/**
		 * Looked up once, so invoke can recognise getView calls by Method equality.
		 */
		protected Method getView;

		protected SpinnerAdapterProxy(final SpinnerAdapter adapter)
		{
			this.adapter = adapter;
            try
            {
                getView = SpinnerAdapter.class.getMethod("getView", int.class, View.class, ViewGroup.class);
            }
            catch(final Exception e) {
                throw new RuntimeException(e);
            }
		}

		@Override
		public Object invoke(final Object proxy, final Method m, final Object[] args) throws Throwable
		{
			try
			{
				// Only getView with a negative first argument is served locally. getView at 0 or
				// above, and every other method such as getCount or getItem, goes to the wrapped
				// adapter with the same arguments.
				return m.equals(getView) && (Integer)(args[0])<0 ? getView((Integer)args[0], (View)args[1], (ViewGroup)args[2]) :  m.invoke(adapter,args);
			}
			catch(final InvocationTargetException e) {
                // Unwrapping the InvocationTargetException lets exceptions from the wrapped
                // adapter reach callers as their own type.
                throw e.getTargetException();
            }
			catch(final Exception e) {
                throw new RuntimeException(e);
            }
		}

		protected View getView(final int position, final View convertView, final ViewGroup parent)
                throws IllegalAccessException
		{
			if(position<0)
			{
				// The prompt view is inflated fresh on each call, ignoring convertView, and is not
				// attached since the attach flag is false.
				final LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				final TextView v = (TextView)inflater.inflate(android.R.layout.simple_spinner_item,
						parent, false);
				v.setText(getPrompt());
				return v;
			}

			return adapter.getView(position, convertView, parent);
		}
	}
}
