/*
 * Keeps three maps (id to class, class to id, id to executor), a list of every registered object
 * and a list of the listeners, all guarded by the instance lock. Building a registry installs it
 * in AcsContextHolder at once. Callbacks run on copies of the lists, so a callback may register
 * more objects without disturbing the loop that called it.
 */
package com.solsalor.shared.flow;

import com.solsalor.shared.AcsContext;
import com.solsalor.shared.ActionExecutor;
import com.solsalor.shared.Platform;
import com.solsalor.shared.ResultCallback;
import com.solsalor.shared.Streamable;
import com.solsalor.shared.Version;
import com.solsalor.shared.flow.message.ToggleState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The ACS registry: each type id maps to one message class and its executor. A registered
 * listener (a ResultCallback) is run on every object registered before and after it, and on every
 * flow item updated; that is how executors, steps and handlers receive their context. The newest
 * registry is the one that AcsContextHolder hands out.
 */
public class ExecutorRegistry implements AcsContext
{
	/**
	 * Id to message class; a second registration under the same id replaces the class.
	 */
	private final Map classes = new HashMap();
	/**
	 * Class to id, the reverse of classes, but a class replaced under its id keeps its old entry
	 * here.
	 */
	private final Map ids = new HashMap();
	private final Map executors = new HashMap();
	private final List objects = new ArrayList();
	private final List listeners = new ArrayList();
	/**
	 * Until setFlowConfig runs, messages see Version.LATEST on ANDROID.
	 */
	private FlowConfig flowConfig = new FlowConfig(Version.LATEST, Platform.ANDROID);

	public ExecutorRegistry()
	{
		AcsContextHolder.setContext(this);
	}

	@Override
	public synchronized void register(Integer id, Class messageClass, Object executor)
	{
		// This method holds the lock while register(executor) runs its callbacks, so here the
		// callbacks run under the lock, unlike on a direct call.
		register(id, messageClass);
		executors.put(id, executor);
		register(executor);
	}

	@Override
	public synchronized void register(Integer id, Class messageClass)
	{
		classes.put(id, messageClass);
		ids.put(messageClass, id);
	}

	@Override
	public void register(Object object)
	{
		// With plain object A and listener L1 registered, registering listener L2 calls L2 with A
		// and then with L1, then L1 and L2 each with L2, so a listener always receives itself.
		List earlier = null;
		List current;
		synchronized (this) {
			if (object instanceof ResultCallback) {
				earlier = new ArrayList(objects);
				listeners.add(object);
			}
			objects.add(object);
			current = new ArrayList(listeners);
		}
		if (earlier != null) {
			for (Iterator it = earlier.iterator(); it.hasNext();) {
				((ResultCallback) object).onResult(it.next());
			}
		}
		notifyListeners(current, object);
	}

	private static void notifyListeners(List listeners, Object object)
	{
		for (Iterator it = listeners.iterator(); it.hasNext();) {
			((ResultCallback) it.next()).onResult(object);
		}
	}

	@Override
	public synchronized ActionExecutor getExecutor(Integer type)
	{
		// Null for an id registered without an executor, or not registered at all.
		return (ActionExecutor) executors.get(type);
	}

	@Override
	public void update(ToggleState item)
	{
		List current;
		synchronized (this) {
			current = new ArrayList(listeners);
		}
		notifyListeners(current, item);
	}

	@Override
	public synchronized Class getClassForId(Integer id)
	{
		return (Class) classes.get(id);
	}

	/**
	 * Ids stand for classes here, so no id names a held instance.
	 */
	@Override
	public Streamable getInstanceForId(Integer id)
	{
		return null;
	}

	@Override
	public synchronized Integer getIdForClass(Class clazz)
	{
		return (Integer) ids.get(clazz);
	}

	@Override
	public Integer getIdForInstance(Streamable instance)
	{
		// Always null.
		return null;
	}

	@Override
	public synchronized void setFlowConfig(FlowConfig flowConfig)
	{
		this.flowConfig = flowConfig;
	}

	@Override
	public synchronized FlowConfig getFlowConfig()
	{
		return flowConfig;
	}
}
