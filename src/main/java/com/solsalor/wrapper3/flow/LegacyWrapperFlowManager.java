/*
 * processActionUrl splits the link body into actions and parses each one's parameters into an
 * ordered map. It then either writes a setting to the client's config or builds a message by
 * reflection from the executor registry and passes it to the action dispatcher. Actions run one
 * after another, so a failing action leaves the earlier ones applied and skips the later ones. The
 * wrapper context given to the constructor is not kept.
 */
package com.solsalor.wrapper3.flow;

import android.util.Log;

import com.solsalor.client.context.ClientContextApi;
import com.solsalor.shared.AcsMessage;
import com.solsalor.shared.Constants;
import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.FlowException;
import com.solsalor.shared.config.entry.IntEntry;
import com.solsalor.shared.config.entry.StringEntry;
import com.solsalor.wrapper3.WrapperContext;
import com.solsalor.util.LogTag;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Carries out an action:// link. Its body lists actions separated by ',', each an action id with
 * optional parameters: "ID$key=value&key=value". SET_VALUE puts value into the settings under id;
 * any other id names a registered flow message, whose public fields of the parameters' names are
 * set before it is dispatched. The actions run in order.
 */
public class LegacyWrapperFlowManager {

    private static final String TAG = LogTag.COMMON.getTag(LegacyWrapperFlowManager.class);

    /**
     * Source of the action dispatcher, the config and the executor registry used for every action.
     */
    private final ClientContextApi client;

    public LegacyWrapperFlowManager(final ClientContextApi client, final WrapperContext wrapper) {
        this.client = client;
    }

    /**
     * Runs the actions of an action:// link, given without its "action://" prefix. An id that is
     * no number or no registered message, or a parameter the message has no field for, stops at
     * that action with a FlowException.
     */
    public void processActionUrl(final String actions) throws FlowException {
        // For example, "1$a=1, 2" gives the items "1$a=1" and " 2", and trim turns the second into
        // "2".
        final String[] items = actions.split(",");
        for (int i = 0; i < items.length; i++) {
            final String item = items[i].trim();
            // Empty items, as from ",," or an empty body, are skipped and do not fail, so an empty
            // body does nothing.
            if (item.length() == 0) {
                continue;
            }
            // Only the first '$' separates the name from the parameters; any later '$' stays in
            // the parameter text.
            final int separator = item.indexOf('$');
            final String name = separator < 0 ? item : item.substring(0, separator);
            // Without a '$' the parser gets "" and returns an empty map.
            final Map params = parseParams(separator < 0 ? "" : item.substring(separator + 1));

            final Integer actionId;
            try {
                // The name must parse as a decimal int: "12a", or an empty name as in "$id=1",
                // ends here.
                actionId = Integer.valueOf(name);
            } catch (NumberFormatException e) {
                Log.w(TAG, "Unknown action: " + name);
                throw new FlowException(ErrorMessages.TEXT_ACTION_FAILED);
            }

            // The set-value id is checked first, so it is never looked up in the executor
            // registry.
            if (Constants.SET_VALUE_ACTION_ID.equals(actionId)) {
                setValue(params);
            } else {
                // The message is dispatched before the next item is parsed, so the actions take
                // effect in the order they appear in the link.
                client.getActionDispatcher().dispatch(createAction(actionId, params));
            }
        }
    }

    /**
     * "a=1&b=x" gives {a=1, b=x}; a parameter without '=' has the empty value.
     */
    private Map parseParams(final String query) {
        // LinkedHashMap keeps the parameters in link order, so createAction sets fields in that
        // order. A repeated key keeps its last value in its first position.
        final Map params = new LinkedHashMap();
        final String[] pairs = query.split("&");
        for (int i = 0; i < pairs.length; i++) {
            // Empty pairs, as from "&&" or an empty query, are skipped.
            if (pairs[i].length() == 0) {
                continue;
            }
            // Only the first '=' splits the pair, so "a=b=c" gives key a with value "b=c", and
            // "=x" gives the empty key with value x.
            final int eq = pairs[i].indexOf('=');
            if (eq < 0) {
                params.put(pairs[i], "");
            } else {
                params.put(pairs[i].substring(0, eq), pairs[i].substring(eq + 1));
            }
        }
        return params;
    }

    /**
     * A number is stored as an IntEntry, any other value as a StringEntry.
     */
    private void setValue(final Map params) throws FlowException {
        // Both id and value must be present. For example, "id=5&value=30" stores IntEntry(5, 30).
        final String id = (String) params.get("id");
        final String value = (String) params.get("value");
        if (id == null || value == null) {
            throw new FlowException(ErrorMessages.TEXT_ACTION_FAILED);
        }
        final Integer key;
        try {
            key = Integer.valueOf(id);
        } catch (NumberFormatException e) {
            throw new FlowException(ErrorMessages.TEXT_ACTION_FAILED);
        }
        try {
            // Any text that parses as an int, "-3" included, becomes an IntEntry. "3.5", "abc" or
            // a number beyond int range falls through to a StringEntry under the same key.
            client.getConfig().put(new IntEntry(key, Integer.valueOf(value)));
        } catch (NumberFormatException e) {
            client.getConfig().put(new StringEntry(key, value));
        }
    }

    private AcsMessage createAction(final Integer actionId, final Map params) throws FlowException {
        // A missing class, or one that is not an AcsMessage, is refused before any instance is
        // made, so the cast on return cannot fail.
        final Class actionClass = client.getExecutorRegistry().getClassForId(actionId);
        if (actionClass == null || !AcsMessage.class.isAssignableFrom(actionClass)) {
            Log.w(TAG, "No flow message for action " + actionId);
            throw new FlowException(ErrorMessages.TEXT_ACTION_FAILED);
        }
        final Object action;
        try {
            // A missing public no-argument constructor, an unknown field, a failed number
            // conversion or a field that cannot be set all reach the catch below and become the
            // same FlowException.
            action = actionClass.newInstance();
            for (Object o : params.entrySet()) {
                final Map.Entry param = (Map.Entry) o;
                // getField finds only public fields, inherited ones included, so a parameter that
                // names a non-public field fails.
                final Field field = action.getClass().getField((String) param.getKey());
                field.set(action, convert(field.getType(), (String) param.getValue()));
            }
        } catch (Exception e) {
            Log.w(TAG, "Bad parameters for action " + actionId, e);
            throw new FlowException(ErrorMessages.TEXT_ACTION_FAILED);
        }
        return (AcsMessage) action;
    }

    /**
     * Converts the text to the field's type. For an int field, "42" gives Integer 42, which
     * Field.set unboxes. For a boolean field, any text other than "true" (in any case) gives
     * false. Every other type gets the raw String, so a field of another type fails in set with
     * IllegalArgumentException.
     */
    private Object convert(final Class type, final String value) {
        if (type == Integer.class || type == int.class) {
            return Integer.valueOf(value);
        }
        if (type == Long.class || type == long.class) {
            return Long.valueOf(value);
        }
        if (type == Boolean.class || type == boolean.class) {
            return Boolean.valueOf(value);
        }
        return value;
    }
}
