/*
 * Declares a two-way registry between Integer type ids and classes, with an optional executor per
 * id. A type id resolves to a class or an instance, and a class or instance resolves back to its
 * id. It also holds one shared FlowConfig through a setter and getter.
 */
package com.solsalor.shared;

import com.solsalor.shared.flow.FlowConfig;
import com.solsalor.shared.flow.message.ToggleState;

/**
 * The registry of the ACS protocol: message classes and their executors by type id, and the
 * listeners that receive every object registered and every flow item added.
 */
public interface AcsContext
{
	public void register(Integer id, Class messageClass, Object executor);

	public void register(Integer id, Class messageClass);

	public void register(Object object);

	public ActionExecutor getExecutor(Integer type);

	/**
	 * Hands the item to every listener, which fill it in before it is sent.
	 */
	public void update(ToggleState item);

	public Class getClassForId(Integer id);

	public Streamable getInstanceForId(Integer id);

	public Integer getIdForClass(Class clazz);

	public Integer getIdForInstance(Streamable instance);

	public void setFlowConfig(FlowConfig flowConfig);

	public FlowConfig getFlowConfig();
}
