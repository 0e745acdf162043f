/*
 * Collects the wrapper flow's Integer ids, many of them bound to ErrorMessages or StorageKeys
 * fields instead of new literals. A bound name is the same Integer object as its source, so == and
 * equals both hold between them. Two separate Integer.valueOf calls with a value above 127 are
 * only guaranteed equal by equals. Step ids double as sequence ids, and step results name the
 * sequence that runs next.
 */
package com.solsalor.shared;

/**
 * Integer ids of the wrapper flow: message and action ids, sequence ids, resource ids and session
 * keys.
 */
public final class Constants
{
	// Flow message type ids; the first five are the ErrorMessages ids those messages return (0x100C_00nn)
	public static final Integer LAYOUT_ID = ErrorMessages.LAYOUT_TYPE;
	public static final Integer SESSION_STATE_ID = ErrorMessages.SESSION_STATE_TYPE;
	public static final Integer EXTENDED_RECORD_ID = ErrorMessages.EXTENDED_RECORD_TYPE;
	public static final Integer NAMED_COUNT_ID = ErrorMessages.NAMED_COUNT_TYPE;
	// ModeItem, registered under this id, is the ModeData message that returns MODE_TYPE.
	public static final Integer MODE_ITEM_ID = ErrorMessages.MODE_TYPE;
	/**
	 * The ids made here start at 0x100C0001, so they never clash with the five bound above, which
	 * lie at 0x1000000E to 0x10000012.
	 */
	public static final Integer INFO_STEP_ID = Integer.valueOf(0x100C0001);
	public static final Integer PURCHASE_STEP_ID = Integer.valueOf(0x100C0002);
	public static final Integer NOTICE_STEP_ID = Integer.valueOf(0x100C0003);
	public static final Integer OFFER_STEP_ID = Integer.valueOf(0x100C0004);
	public static final Integer URL_MESSAGE_ID = Integer.valueOf(0x100C0005);
	public static final Integer MISSING_VIEW_REPORT_ID = Integer.valueOf(0x100C0006);

	// Flow action ids (0x100D_00nn). One action under two names has one id: URL = OFFER (open a URL),
	// MESSAGE = SUBSCRIPTION (the SMS activation).
	public static final Integer RESULT_ACTION_ID = Integer.valueOf(0x100D0001);
	public static final Integer REQUEST_ACTION_ID = Integer.valueOf(0x100D0002);
	public static final Integer OFFER_ACTION_ID = Integer.valueOf(0x100D0003);
	public static final Integer COUNTER_ACTION_ID = Integer.valueOf(0x100D0004);
	public static final Integer NOTICE_ACTION_ID = Integer.valueOf(0x100D0005);
	public static final Integer SHOW_FLOW_ACTION_ID = Integer.valueOf(0x100D0006);
	public static final Integer CLOSE_FLOW_ACTION_ID = Integer.valueOf(0x100D0007);
	public static final Integer CONNECT_ACTION_ID = Integer.valueOf(0x100D0008);
	public static final Integer LIST_ACTION_ID = Integer.valueOf(0x100D0009);
	public static final Integer LOADING_ACTION_ID = Integer.valueOf(0x100D000A);
	public static final Integer PURCHASE_ACTION_ID = Integer.valueOf(0x100D000B);
	public static final Integer BUTTON_ACTION_ID = Integer.valueOf(0x100D000C);
	public static final Integer SUBSCRIPTION_ACTION_ID = Integer.valueOf(0x100D000D);
	/**
	 * URL_ACTION_ID and OFFER_ACTION_ID are one object, 0x100D0003, and likewise MESSAGE_ACTION_ID
	 * and SUBSCRIPTION_ACTION_ID, 0x100D000D. No value can tell such names apart, and no constant
	 * holds 0x100D000E, 0x100D0012 or 0x100D0015.
	 */
	public static final Integer URL_ACTION_ID = OFFER_ACTION_ID;
	public static final Integer EXIT_ACTION_ID = Integer.valueOf(0x100D000F);
	public static final Integer RETURN_ACTION_ID = Integer.valueOf(0x100D0010);
	public static final Integer WEB_ACTION_ID = Integer.valueOf(0x100D0011);
	public static final Integer MESSAGE_ACTION_ID = SUBSCRIPTION_ACTION_ID;
	public static final Integer FINISH_ACTION_ID = Integer.valueOf(0x100D0013);
	public static final Integer TRIAL_ACTION_ID = Integer.valueOf(0x100D0014);
	public static final Integer BILLING_ACTION_ID = Integer.valueOf(0x100D0016);
	public static final Integer SET_VALUE_ACTION_ID = Integer.valueOf(0x100D0017);
	public static final Integer SHOW_MESSAGE_ACTION_ID = Integer.valueOf(0x100D0018);

	// Sequence ids: each is the id of its step, and END_SEQUENCE the result that ends a sequence (ErrorMessages)
	public static final Integer CONTENT_SEQUENCE = ErrorMessages.STATE_CONTENT;
	/**
	 * ERROR_MESSAGE_SEQUENCE has the value of RESULT_NEXT_ERROR, which ErrorMessages.RESULT_FAILED
	 * also equals, so a step returning RESULT_FAILED leads into this sequence.
	 */
	public static final Integer ERROR_MESSAGE_SEQUENCE = ErrorMessages.RESULT_NEXT_ERROR;
	public static final Integer RECONNECT_SEQUENCE = ErrorMessages.STATE_RECONNECT;
	/**
	 * PROFILE_NAME_SEQUENCE is RESULT_SUCCESS, 0x10070011, so a step that returns success runs the
	 * profile-name sequence next.
	 */
	public static final Integer PROFILE_NAME_SEQUENCE = ErrorMessages.RESULT_SUCCESS;
	public static final Integer ACTION_SEQUENCE = ErrorMessages.STEP_ACTION;
	public static final Integer INIT_SEQUENCE = ErrorMessages.STATE_INIT;
	public static final Integer REFRESH_SEQUENCE = ErrorMessages.STEP_REFRESH;
	/**
	 * CHECK_INPUT_SEQUENCE is RESULT_NEXT_CHECK, which RESULT_EMPTY also equals, so an empty
	 * result leads to the input check.
	 */
	public static final Integer CHECK_INPUT_SEQUENCE = ErrorMessages.RESULT_NEXT_CHECK;
	/**
	 * SYNC_SEQUENCE is STEP_SYNC, so it is also the sequence reached by RESULT_NEXT_YES,
	 * RESULT_NEXT_NO and STATE_SERVER_RETRY.
	 */
	public static final Integer SYNC_SEQUENCE = ErrorMessages.STEP_SYNC;
	public static final Integer SHOW_VIEW_SEQUENCE = ErrorMessages.RESULT_NEXT_NOTICE;
	public static final Integer CLOSE_SESSION_SEQUENCE = ErrorMessages.RESULT_NEXT_CLOSE;
	public static final Integer SYNC_DATA_SEQUENCE = ErrorMessages.RESULT_SYNC_DONE;
	/**
	 * TIMEOUT_SEQUENCE is STATE_RETRY, which RESULT_RETRY also equals, so a step returning
	 * RESULT_RETRY runs this sequence.
	 */
	public static final Integer TIMEOUT_SEQUENCE = ErrorMessages.STATE_RETRY;
	public static final Integer CONDITIONAL_SEQUENCE = ErrorMessages.RESULT_NEXT_CONDITIONAL;
	public static final Integer CHOOSE_NETWORK_SEQUENCE = ErrorMessages.RESULT_NEXT_CHOOSE;
	/**
	 * Comparing a step's result with END_SEQUENCE also matches every ErrorMessages name bound to
	 * STATE_DONE, because all of them are one object.
	 */
	public static final Integer END_SEQUENCE = ErrorMessages.STATE_DONE;

	// Resource ids: lists, indexed entries, templates, views and layout (0x100F_00nn)
	public static final Integer CHOICES = Integer.valueOf(0x100F0001);
	public static final Integer CHOICE_CODES = Integer.valueOf(0x100F0002);
	public static final Integer CHOICE_ITEMS = Integer.valueOf(0x100F0003);
	public static final Integer LANGUAGE_CODES = Integer.valueOf(0x100F0004);
	public static final Integer LANGUAGE_NAMES = Integer.valueOf(0x100F0005);
	public static final Integer OPERATOR_CODES = Integer.valueOf(0x100F0006);
	public static final Integer OPERATOR_NAMES = Integer.valueOf(0x100F0007);
	public static final Integer LANGUAGE_SETS = Integer.valueOf(0x100F0008);
	public static final Integer LANGUAGE_LIST_TEMPLATE = Integer.valueOf(0x100F0009);
	public static final Integer LANGUAGE_PAGE_TEMPLATE = Integer.valueOf(0x100F000A);
	public static final Integer LANGUAGE_VIEW_ID = Integer.valueOf(0x100F000B);
	public static final Integer NO_OPERATOR_VIEW_ID = Integer.valueOf(0x100F000C);
	public static final Integer LANGUAGE_VIEW_LAYOUT = Integer.valueOf(0x100F000D);

	// Session keys (0x10FF_00nn). 0x10FF0002 (285147138) is the 1-based language index and 0x10FF0003
	// (285147139) the orientation key, which Flow and OrientationMonitor write as literals; they have no
	// name here. PURCHASED_KEY and TRIAL_EXPIRED_KEY are the keys the trial code writes.
	// The chosen language is the one that the status request sends.
	public static final Integer LANGUAGE_CODE_ID = ErrorMessages.LANGUAGE;
	// The operator row that the language page was built for.
	public static final Integer LANGUAGE_INDEX_KEY = Integer.valueOf(0x10FF000A);
	/**
	 * The session keys share the 0x10FF_00nn block, where LANGUAGE_INDEX_KEY takes 0x10FF000A
	 * after WRAPPER_VISIBLE_KEY. LANGUAGE_CODE_ID alone lies outside it, at the server parameter
	 * key 0x10060008.
	 */
	public static final Integer LANGUAGE_SELECTED_KEY = Integer.valueOf(0x10FF0004);
	public static final Integer OPERATOR_NAME_KEY = Integer.valueOf(0x10FF0005);
	public static final Integer OPERATOR_COUNT_KEY = Integer.valueOf(0x10FF0006);
	public static final Integer CHOICE_COUNT_KEY = Integer.valueOf(0x10FF0007);
	public static final Integer SUBCHOICE_COUNT_KEY = Integer.valueOf(0x10FF0008);
	public static final Integer WRAPPER_VISIBLE_KEY = Integer.valueOf(0x10FF0009);
	/**
	 * PURCHASED_KEY and TRIAL_EXPIRED_KEY are bound to other classes' fields, so changing a source
	 * value moves the key here too. TRIAL_EXPIRED_KEY lands in the boolean-valued block
	 * 0x1001_00nn.
	 */
	public static final Integer PURCHASED_KEY = StorageKeys.PURCHASED;
	public static final Integer TRIAL_EXPIRED_KEY = ErrorMessages.KEY_TRIAL_EXPIRED;
}
