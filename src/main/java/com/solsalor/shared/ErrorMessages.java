/*
 * Defines the shared Integer id space in blocks keyed by the upper 16 bits. 0x1000 holds message
 * types, 0x1001 to 0x1005 config keys grouped by value type, 0x1006 server parameters and 0x1007
 * flow steps and results. 0x1008 to 0x100B hold screens, texts, choices and transitions. The low
 * 16 bits count up from 1, and every id is positive. Many names are bound to another field, so
 * they are the same object and equal by ==. Constants and ActionNames also point into this space,
 * so changing a value here moves their names with it.
 */
package com.solsalor.shared;

/**
 * Integer ids shared by client, wrapper and billing code: message types, config and parameter keys,
 * step results and UI ids. It holds no message texts.
 */
public final class ErrorMessages
{
	// Message type ids: getTypeId() values and registry keys (0x1000_00nn). A registry key that names the
	// same message as a getTypeId() points at it.
	public static final Integer ACK_REQUEST = Integer.valueOf(0x10000001);
	/**
	 * In each pair down to ACK_REQUEST_TYPE's last sibling, the second name is bound to the first
	 * field instead of a second literal, so one edit changes both names together.
	 */
	public static final Integer ACK_REQUEST_TYPE = ACK_REQUEST;
	public static final Integer NAME_REQUEST = Integer.valueOf(0x10000002);
	public static final Integer NAME_REQUEST_TYPE = NAME_REQUEST;
	public static final Integer PING_REQUEST = Integer.valueOf(0x10000003);
	public static final Integer PING_REQUEST_TYPE = PING_REQUEST;
	public static final Integer STATUS_REQUEST = Integer.valueOf(0x10000004);
	public static final Integer STATUS_REQUEST_TYPE = STATUS_REQUEST;
	public static final Integer TOKEN_REQUEST = Integer.valueOf(0x10000005);
	public static final Integer TOKEN_REQUEST_TYPE = TOKEN_REQUEST;
	/**
	 * PURCHASE_REQUEST has no PURCHASE_REQUEST_TYPE twin; its second name is BILLING_REQUEST_TYPE,
	 * so both names find the one registry entry.
	 */
	public static final Integer PURCHASE_REQUEST = Integer.valueOf(0x10000006);
	// BillingRequest, registered under this key, is the PurchaseRequest that its executor casts to.
	public static final Integer BILLING_REQUEST_TYPE = PURCHASE_REQUEST;
	public static final Integer DATA_RESPONSE = Integer.valueOf(0x10000007);
	public static final Integer DATA_RESPONSE_TYPE = DATA_RESPONSE;
	public static final Integer ORDER_RESPONSE = Integer.valueOf(0x10000008);
	public static final Integer ORDER_RESPONSE_TYPE = ORDER_RESPONSE;
	public static final Integer RESULT_RESPONSE = Integer.valueOf(0x10000009);
	public static final Integer RESULT_RESPONSE_TYPE = RESULT_RESPONSE;
	public static final Integer SIMPLE_RESPONSE = Integer.valueOf(0x1000000A);
	public static final Integer SIMPLE_RESPONSE_TYPE = SIMPLE_RESPONSE;
	/**
	 * From here the order flips: the *_TYPE name holds the literal, and RECORD_DATA,
	 * SUBSCRIBER_PARAMS and TARGET_DATA_TYPE are the bound names.
	 */
	public static final Integer RECORD_TYPE = Integer.valueOf(0x1000000B);
	public static final Integer RECORD_DATA = RECORD_TYPE;
	public static final Integer SUBSCRIBER_PARAMS_TYPE = Integer.valueOf(0x1000000C);
	public static final Integer SUBSCRIBER_PARAMS = SUBSCRIBER_PARAMS_TYPE;
	public static final Integer TARGET_TYPE = Integer.valueOf(0x1000000D);
	public static final Integer TARGET_DATA_TYPE = TARGET_TYPE;
	// Flow registers the next five under the Constants ids that point at them.
	public static final Integer LAYOUT_TYPE = Integer.valueOf(0x1000000E);
	public static final Integer SESSION_STATE_TYPE = Integer.valueOf(0x1000000F);
	public static final Integer EXTENDED_RECORD_TYPE = Integer.valueOf(0x10000010);
	public static final Integer NAMED_COUNT_TYPE = Integer.valueOf(0x10000011);
	public static final Integer MODE_TYPE = Integer.valueOf(0x10000012);
	/**
	 * From SCORE_TYPE on, each message type has a single name. Message type ids run without gaps
	 * from 0x10000001 to 0x10000042.
	 */
	public static final Integer SCORE_TYPE = Integer.valueOf(0x10000013);
	public static final Integer STRING_LIST_TYPE = Integer.valueOf(0x10000014);
	public static final Integer STRING_SET_MAP_TYPE = Integer.valueOf(0x10000015);
	public static final Integer FEATURE_GROUP_TYPE = Integer.valueOf(0x10000016);
	public static final Integer FEATURE_SET_TYPE = Integer.valueOf(0x10000017);
	public static final Integer FEATURE_MAP_TYPE = Integer.valueOf(0x10000018);
	/**
	 * These four lie in the message-type block even though their names have no _TYPE suffix.
	 */
	public static final Integer WRAPPER_STATE = Integer.valueOf(0x10000019);
	public static final Integer WRAPPER_SERVICE = Integer.valueOf(0x1000001A);
	public static final Integer BATCH = Integer.valueOf(0x1000001B);
	public static final Integer FLUSH = Integer.valueOf(0x1000001C);
	public static final Integer PURCHASE_RESPONSE_TYPE = Integer.valueOf(0x1000001D);
	public static final Integer ITEM_CACHE_ENTRY_TYPE = Integer.valueOf(0x1000001E);
	public static final Integer FLOW_ITEM_TYPE = Integer.valueOf(0x1000001F);
	public static final Integer PENDING_PURCHASE_TYPE = Integer.valueOf(0x10000020);
	public static final Integer PURCHASE_RECORD_TYPE = Integer.valueOf(0x10000021);
	public static final Integer BILLING_BINDING_TYPE = Integer.valueOf(0x10000022);
	public static final Integer PURCHASE_RECORD_LIST_TYPE = Integer.valueOf(0x10000023);
	public static final Integer PURCHASE_ACTION_TYPE = Integer.valueOf(0x10000024);
	public static final Integer ERROR_RESPONDER_TYPE = Integer.valueOf(0x10000025);
	public static final Integer SIGNED_REQUEST_TYPE = Integer.valueOf(0x10000026);
	public static final Integer STATE_TRANSITION_TYPE = Integer.valueOf(0x10000027);
	public static final Integer RECEIPT_STORE_TYPE = Integer.valueOf(0x10000028);
	public static final Integer PRODUCT_DETAILS_TYPE = Integer.valueOf(0x10000029);
	public static final Integer TRANSACTION_RECORD_TYPE = Integer.valueOf(0x1000002A);
	public static final Integer BILLING_ACTION_TYPE = Integer.valueOf(0x1000002B);
	public static final Integer BILLING_STATE_TYPE = Integer.valueOf(0x1000002C);
	public static final Integer PUSH_REGISTRATION_TYPE = Integer.valueOf(0x1000002D);
	public static final Integer BILLING_ITEM_TYPE = Integer.valueOf(0x1000002E);
	public static final Integer FLOW_EVENT_TYPE = Integer.valueOf(0x1000002F);
	public static final Integer SERVICE_FACTORY_TYPE = Integer.valueOf(0x10000030);
	public static final Integer FLOW_DESCRIPTOR_TYPE = Integer.valueOf(0x10000031);
	public static final Integer FLOW_EVENT_RECORD_TYPE = Integer.valueOf(0x10000032);
	public static final Integer STATUS_RESPONSE_TYPE = Integer.valueOf(0x10000033);
	public static final Integer ITEM_RESPONSE_TYPE = Integer.valueOf(0x10000034);
	public static final Integer PROVIDER_ENTRY_TYPE = Integer.valueOf(0x10000035);
	public static final Integer PROVIDER_ENTRY_LIST_TYPE = Integer.valueOf(0x10000036);
	public static final Integer CACHE_HOLDER_TYPE = Integer.valueOf(0x10000037);
	public static final Integer PROVIDER_STATUS_TYPE = Integer.valueOf(0x10000038);
	public static final Integer ITEM_FLAG_TYPE = Integer.valueOf(0x10000039);
	public static final Integer ITEM_FLAG_RECORD_TYPE = Integer.valueOf(0x1000003A);
	public static final Integer MESSAGE_LIST_TYPE = Integer.valueOf(0x1000003B);
	/**
	 * SERVICE_CONFIG_TYPE, 0x1000003C, is a different id from STRING_SET_MAP_TYPE, 0x10000015,
	 * which ActionNames uses for the service config request, so the two cannot stand in for each
	 * other.
	 */
	public static final Integer SERVICE_CONFIG_TYPE = Integer.valueOf(0x1000003C);
	// The settings entries, which the server sends in WrapperService and BatchAction and the settings file keeps.
	public static final Integer INT_ENTRY_TYPE = Integer.valueOf(0x1000003D);
	/**
	 * The six entry types take 0x1000003D to 0x10000042 in the order int, long, boolean, String,
	 * text and map. As message types, they all share the 0x1000 upper half, whatever value each
	 * entry carries.
	 */
	public static final Integer LONG_ENTRY_TYPE = Integer.valueOf(0x1000003E);
	public static final Integer BOOLEAN_ENTRY_TYPE = Integer.valueOf(0x1000003F);
	public static final Integer STRING_ENTRY_TYPE = Integer.valueOf(0x10000040);
	public static final Integer TEXT_ENTRY_TYPE = Integer.valueOf(0x10000041);
	public static final Integer MAP_ENTRY_TYPE = Integer.valueOf(0x10000042);

	// Config and storage keys, boolean values (0x1001_00nn)
	public static final Integer ACTIVATION_FAILED = Integer.valueOf(0x10010001);
	/**
	 * The block a config key lies in gives the type of its value, and the block can be read as key
	 * >>> 16. For example, KEY_ONLINE is 0x1001000E, and 0x1001000E >>> 16 is 0x1001, the boolean
	 * block.
	 */
	public static final Integer AFTER_FREE_TRIAL_ENABLED = Integer.valueOf(0x10010002);
	public static final Integer AFTER_FREE_TRIAL_PENDING = Integer.valueOf(0x10010003);
	public static final Integer BEFORE_FREE_TRIAL_ENABLED = Integer.valueOf(0x10010004);
	public static final Integer BEGIN_FREE_TRIAL_PENDING = Integer.valueOf(0x10010005);
	public static final Integer ERROR_SHOWN_KEY = Integer.valueOf(0x10010006);
	public static final Integer KEY_BACK_BLOCKED = Integer.valueOf(0x10010007);
	public static final Integer KEY_CONFIRMED = Integer.valueOf(0x10010008);
	public static final Integer KEY_COUNTER_ACTIVE = Integer.valueOf(0x10010009);
	public static final Integer KEY_DISABLED = Integer.valueOf(0x1001000A);
	public static final Integer KEY_FINAL_STEP = Integer.valueOf(0x1001000B);
	public static final Integer KEY_LAUNCH_FLAG = Integer.valueOf(0x1001000C);
	public static final Integer KEY_NO_TOKENS = Integer.valueOf(0x1001000D);
	public static final Integer KEY_ONLINE = Integer.valueOf(0x1001000E);
	public static final Integer KEY_PAUSE_FLAG = Integer.valueOf(0x1001000F);
	public static final Integer KEY_PRIMARY = Integer.valueOf(0x10010010);
	public static final Integer KEY_REFRESH_DONE = Integer.valueOf(0x10010011);
	public static final Integer KEY_RETRYABLE = Integer.valueOf(0x10010012);
	public static final Integer KEY_RETRY_PENDING = Integer.valueOf(0x10010013);
	public static final Integer KEY_RETURNED = Integer.valueOf(0x10010014);
	public static final Integer KEY_SENT = Integer.valueOf(0x10010015);
	public static final Integer KEY_SERVER_CONTROLLED = Integer.valueOf(0x10010016);
	public static final Integer KEY_SESSION_FLAG = Integer.valueOf(0x10010017);
	public static final Integer KEY_TRIAL_EXPIRED = Integer.valueOf(0x10010018);
	public static final Integer KEY_USE_ALIAS = Integer.valueOf(0x10010019);
	public static final Integer NETWORK_AVAILABLE = Integer.valueOf(0x1001001A);
	public static final Integer SHOW_ERROR = Integer.valueOf(0x1001001B);
	public static final Integer SUBSCRIPTION_FALLBACK_ENABLED = Integer.valueOf(0x1001001C);
	public static final Integer WAITING_FOR_RESPONSE = Integer.valueOf(0x1001001D);
	public static final Integer CONDITIONAL_KEY = Integer.valueOf(0x1001001E);
	public static final Integer FLAG_KEY_PRIMARY = Integer.valueOf(0x1001001F);
	public static final Integer FLAG_KEY_SECONDARY = Integer.valueOf(0x10010020);
	public static final Integer NAME_EMPTY_FLAG_KEY = Integer.valueOf(0x10010021);
	public static final Integer NOTICE_SHOWN_KEY = Integer.valueOf(0x10010022);

	// Config and storage keys, int values (0x1002_00nn)
	public static final Integer CHANNEL_PARTNER_ID = Integer.valueOf(0x10020001);
	/**
	 * Keys 0x10020001 to 0x1002001A hold int values.
	 */
	public static final Integer EVENT_COUNTER = Integer.valueOf(0x10020002);
	public static final Integer FALLBACK_VERSION_CODE = Integer.valueOf(0x10020003);
	public static final Integer FREE_TRIAL_COUNT = Integer.valueOf(0x10020004);
	public static final Integer FREE_TRIAL_DAYS = Integer.valueOf(0x10020005);
	public static final Integer INTERSTITIAL_MAX_ATTEMPTS = Integer.valueOf(0x10020006);
	public static final Integer INTERSTITIAL_RETRY_DELAY = Integer.valueOf(0x10020007);
	public static final Integer KEY_RETRY_COUNTER = Integer.valueOf(0x10020008);
	public static final Integer KEY_SESSION_COUNT = Integer.valueOf(0x10020009);
	public static final Integer KEY_TOKEN_COUNT = Integer.valueOf(0x1002000A);
	public static final Integer KEY_TRIAL_TICKS = Integer.valueOf(0x1002000B);
	public static final Integer KEY_TRIAL_TIME = Integer.valueOf(0x1002000C);
	public static final Integer LICENSE_ENABLED_KEY = Integer.valueOf(0x1002000D);
	public static final Integer OPERATOR_ID = Integer.valueOf(0x1002000E);
	public static final Integer POLL_ATTEMPTS = Integer.valueOf(0x1002000F);
	public static final Integer POLL_RESULT = Integer.valueOf(0x10020010);
	public static final Integer POLL_TOOK = Integer.valueOf(0x10020011);
	public static final Integer REPORT_CODE_KEY = Integer.valueOf(0x10020012);
	public static final Integer RETRY_DELAY = Integer.valueOf(0x10020013);
	public static final Integer REWARD_FLAGS = Integer.valueOf(0x10020014);
	public static final Integer SAVED_FREE_TRIAL_DAYS = Integer.valueOf(0x10020015);
	public static final Integer TIMEOUT = Integer.valueOf(0x10020016);
	public static final Integer TRIAL_LAUNCH_COUNTDOWN = Integer.valueOf(0x10020017);
	public static final Integer TRIAL_LAUNCH_INTERVAL = Integer.valueOf(0x10020018);
	public static final Integer VERSION_CODE = Integer.valueOf(0x10020019);
	public static final Integer WRAPPER_PIN = Integer.valueOf(0x1002001A);

	// Config and storage keys, long values (0x1003_00nn)
	public static final Integer KEY_ACTION_TIME = Integer.valueOf(0x10030001);
	/**
	 * These three keys hold longs, so a value above Integer.MAX_VALUE, 2147483647, fits here but
	 * not in the int block above.
	 */
	public static final Integer KEY_EVENT_ACTION = Integer.valueOf(0x10030002);
	public static final Integer REWARD_COOLDOWN = Integer.valueOf(0x10030003);

	// Config and storage keys, String values (0x1004_00nn)
	public static final Integer ACTIVATION_ERROR_TEXT = Integer.valueOf(0x10040001);
	/**
	 * APPLICATION_ID and APP_ID are separate keys, 0x10040002 and 0x10040003, not bound names, so
	 * a value written under one is not found under the other.
	 */
	public static final Integer APPLICATION_ID = Integer.valueOf(0x10040002);
	public static final Integer APP_ID = Integer.valueOf(0x10040003);
	public static final Integer APP_NAME = Integer.valueOf(0x10040004);
	public static final Integer GRANTED_REWARD_ID = Integer.valueOf(0x10040005);
	public static final Integer KEY_ACTION_URL = Integer.valueOf(0x10040006);
	public static final Integer KEY_LAUNCH_ACTIVITY = Integer.valueOf(0x10040007);
	/**
	 * OPERATOR_CODE is read back as ID_KEY. That name sits among the server parameter keys but
	 * keeps this block's value, 0x10040008, so it holds a String.
	 */
	public static final Integer OPERATOR_CODE = Integer.valueOf(0x10040008);
	public static final Integer REPORT_MESSAGE_KEY = Integer.valueOf(0x10040009);
	public static final Integer SERVER_URL = Integer.valueOf(0x1004000A);
	public static final Integer SERVICE_URL = Integer.valueOf(0x1004000B);
	public static final Integer SOURCE = Integer.valueOf(0x1004000C);
	public static final Integer USER_AGENT = Integer.valueOf(0x1004000D);
	public static final Integer SERVICE_CONTEXT = Integer.valueOf(0x1004000E);
	/**
	 * POLL_DURATION lies in the String block, so its value is a String. POLL_ATTEMPTS, POLL_RESULT
	 * and POLL_TOOK are in the int block.
	 */
	public static final Integer POLL_DURATION = Integer.valueOf(0x1004000F);
	public static final Integer NOTICE_TEXT_KEY = Integer.valueOf(0x10040010);

	// Config keys holding other values: a provider map and the billing-supported event (0x1005_00nn)
	public static final Integer EXCLUDED_ANALYTICS_PROVIDERS = Integer.valueOf(0x10050001);
	public static final Integer BILLING_SUPPORTED = Integer.valueOf(0x10050002);

	// Server parameter keys, looked up in the parameters and items a message is built from (0x1006_00nn)
	public static final Integer ALIAS = Integer.valueOf(0x10060001);
	public static final Integer CHANNEL_ID = Integer.valueOf(0x10060002);
	public static final Integer CMS_ID_PARAM = Integer.valueOf(0x10060003);
	public static final Integer CONSUMER_ID = Integer.valueOf(0x10060004);
	public static final Integer COUNTRY = Integer.valueOf(0x10060005);
	public static final Integer ID_PARAM = Integer.valueOf(0x10060006);
	public static final Integer IMSI = Integer.valueOf(0x10060007);
	/**
	 * LANGUAGE is also Constants.LANGUAGE_CODE_ID, so the chosen language is kept under the same
	 * id that the parameters are searched with.
	 */
	public static final Integer LANGUAGE = Integer.valueOf(0x10060008);
	public static final Integer NAME_PARAM = Integer.valueOf(0x10060009);
	public static final Integer ORIGIN = Integer.valueOf(0x1006000A);
	public static final Integer ORIGIN_CID = Integer.valueOf(0x1006000B);
	public static final Integer PARTNER_PARAM = Integer.valueOf(0x1006000C);
	public static final Integer PROMO = Integer.valueOf(0x1006000D);
	public static final Integer REVISION = Integer.valueOf(0x1006000E);
	public static final Integer SESSION_ID = Integer.valueOf(0x1006000F);
	public static final Integer TERMINAL_ID = Integer.valueOf(0x10060010);
	public static final Integer TIMESTAMP = Integer.valueOf(0x10060011);
	public static final Integer VALUE_PARAM = Integer.valueOf(0x10060012);
	// The operator's code and id: written as OPERATOR_CODE and OPERATOR_ID, read as ID_KEY and NUMBER_KEY.
	public static final Integer ID_KEY = OPERATOR_CODE;
	public static final Integer NUMBER_KEY = OPERATOR_ID;
	/**
	 * No constant holds 0x10060013 or 0x10060014. The two names listed before these, ID_KEY and
	 * NUMBER_KEY, reuse ids from the String and int blocks.
	 */
	public static final Integer TITLE_KEY = Integer.valueOf(0x10060015);
	public static final Integer DESCRIPTION_KEY = Integer.valueOf(0x10060016);

	// Flow step ids and step results (0x1007_00nn). A step's id is the id of its sequence (Constants.*_SEQUENCE
	// points at it), and the result a step returns is the sequence that runs next: STATE_DONE ends the sequence,
	// and the other results point at the step they lead to.
	public static final Integer STATE_CONTENT = Integer.valueOf(0x10070001);
	/**
	 * STATE_NO_MESSAGE, STEP_DONE, STEP_NEXT, RESULT_CONTINUE and RESULT_NEXT_EXIT all equal
	 * STATE_DONE, so a step returning any of them ends its sequence.
	 */
	public static final Integer STATE_DONE = Integer.valueOf(0x10070002);
	public static final Integer STATE_INIT = Integer.valueOf(0x10070003);
	/**
	 * Because these names share one value, a returned result cannot show which of them the step
	 * used. An outcome that must be told apart needs an id of its own.
	 */
	public static final Integer STATE_NO_MESSAGE = STATE_DONE;
	public static final Integer STATE_RECONNECT = Integer.valueOf(0x10070005);
	public static final Integer STATE_RETRY = Integer.valueOf(0x10070006);
	public static final Integer STEP_ACTION = Integer.valueOf(0x10070008);
	public static final Integer STEP_DONE = STATE_DONE;
	public static final Integer STEP_NEXT = STATE_DONE;
	public static final Integer STEP_REFRESH = Integer.valueOf(0x1007000B);
	public static final Integer STEP_SYNC = Integer.valueOf(0x1007000C);
	/**
	 * STATE_SERVER_RETRY, RESULT_NEXT_YES and RESULT_NEXT_NO all equal STEP_SYNC, so a server
	 * retry, a yes and a no all lead into the same sync step.
	 */
	public static final Integer STATE_SERVER_RETRY = STEP_SYNC;
	public static final Integer RESULT_CONTINUE = STATE_DONE;
	public static final Integer RESULT_SYNC_DONE = Integer.valueOf(0x1007000F);
	public static final Integer RESULT_SUCCESS = Integer.valueOf(0x10070011);
	/**
	 * RESULT_RETRY equals STATE_RETRY, the step that Constants.TIMEOUT_SEQUENCE names, so a retry
	 * result runs that sequence.
	 */
	public static final Integer RESULT_RETRY = STATE_RETRY;
	public static final Integer RESULT_NEXT_CONDITIONAL = Integer.valueOf(0x10070013);
	public static final Integer RESULT_NEXT_EXIT = STATE_DONE;
	public static final Integer RESULT_NEXT_YES = STEP_SYNC;
	public static final Integer RESULT_NEXT_NOTICE = Integer.valueOf(0x10070016);
	public static final Integer RESULT_NEXT_CHOOSE = Integer.valueOf(0x10070017);
	public static final Integer RESULT_NEXT_ERROR = Integer.valueOf(0x10070018);
	public static final Integer RESULT_NEXT_CHECK = Integer.valueOf(0x10070019);
	public static final Integer RESULT_NEXT_NO = STEP_SYNC;
	public static final Integer RESULT_NEXT_CLOSE = Integer.valueOf(0x1007001B);
	/**
	 * RESULT_FAILED equals RESULT_NEXT_ERROR and RESULT_EMPTY equals RESULT_NEXT_CHECK, so a
	 * failed step leads to the error step and an empty one to the input check.
	 */
	public static final Integer RESULT_FAILED = RESULT_NEXT_ERROR;
	public static final Integer RESULT_EMPTY = RESULT_NEXT_CHECK;

	// Pages, screens and views (0x1008_00nn)
	public static final Integer ACTIVATION_ERROR_SCREEN = Integer.valueOf(0x10080001);
	public static final Integer BROWSER_PAGE = Integer.valueOf(0x10080002);
	public static final Integer CONTENT_VIEW = Integer.valueOf(0x10080003);
	public static final Integer COOLDOWN_SCREEN = Integer.valueOf(0x10080004);
	public static final Integer ERROR_PAGE = Integer.valueOf(0x10080005);
	public static final Integer FAILURE_VIEW = Integer.valueOf(0x10080006);
	public static final Integer KEY_CURRENT_PAGE = Integer.valueOf(0x10080007);
	public static final Integer MAIN_PAGE = Integer.valueOf(0x10080008);
	public static final Integer TRIAL_EXPIRED_SCREEN = Integer.valueOf(0x10080009);
	public static final Integer VIEW_PRIMARY = Integer.valueOf(0x1008000A);
	public static final Integer VIEW_SECONDARY = Integer.valueOf(0x1008000B);
	public static final Integer REWARD_RESULT_CODE = Integer.valueOf(0x1008000C);
	/**
	 * PROFILE_NAME_VIEW and NETWORK_CHOICE are view ids in this block. They differ from
	 * RESULT_SUCCESS and RESULT_NEXT_CHOOSE, the results that lead to the profile-name and
	 * choose-network sequences.
	 */
	public static final Integer PROFILE_NAME_VIEW = Integer.valueOf(0x1008000D);
	public static final Integer NOTICE_VIEW_ID = Integer.valueOf(0x1008000E);
	public static final Integer NETWORK_CHOICE = Integer.valueOf(0x1008000F);

	// Texts, messages and errors (0x1009_00nn)
	public static final Integer CHOICES_TEXT = Integer.valueOf(0x10090001);
	/**
	 * ERROR_TEXT, 0x10090002, also stands behind RETRY_FAILED_ERROR, ERROR_TITLE and
	 * ERROR_TEXT_KEY. Writing under any of these names sets the same text, and reading any of them
	 * returns it.
	 */
	public static final Integer ERROR_TEXT = Integer.valueOf(0x10090002);
	public static final Integer GENERIC_ERROR = Integer.valueOf(0x10090003);
	public static final Integer KEY_WELCOME_TEXT = Integer.valueOf(0x10090004);
	public static final Integer LOAD_ERROR = Integer.valueOf(0x10090005);
	public static final Integer MESSAGE_CONTENT = Integer.valueOf(0x10090006);
	public static final Integer MESSAGE_RECONNECT = Integer.valueOf(0x10090007);
	public static final Integer MESSAGE_RETRY_FAILED = Integer.valueOf(0x10090008);
	public static final Integer MESSAGE_RETRY_FAILED_EVENT = Integer.valueOf(0x10090009);
	public static final Integer PAGE_LOAD_ERROR = Integer.valueOf(0x1009000A);
	public static final Integer POLL_INTERRUPTED_ERROR = Integer.valueOf(0x1009000B);
	public static final Integer PURCHASE_ERROR = Integer.valueOf(0x1009000C);
	// The failed retry shows the text that SplashScreen sets under ERROR_TEXT: one key.
	public static final Integer RETRY_FAILED_ERROR = ERROR_TEXT;
	public static final Integer RETRY_FAILED_MESSAGE = Integer.valueOf(0x1009000E);
	public static final Integer SESSION_EXPIRED = Integer.valueOf(0x1009000F);
	public static final Integer SUBMIT_FAILED = Integer.valueOf(0x10090010);
	public static final Integer TEXT_ACTION_FAILED = Integer.valueOf(0x10090011);
	public static final Integer TEXT_POPUP = Integer.valueOf(0x10090012);
	public static final Integer TEXT_POPUP_DEFAULT = Integer.valueOf(0x10090013);
	public static final Integer TEXT_REFRESH = Integer.valueOf(0x10090014);
	public static final Integer ERROR_SYNC = Integer.valueOf(0x10090015);
	// The error text is written as ERROR_TEXT or ERROR_TITLE and read as ERROR_TEXT_KEY: one key.
	public static final Integer ERROR_TITLE = ERROR_TEXT;
	/**
	 * ERROR_MESSAGE_KEY and DEFAULT_ERROR_KEY are separate ids, not bound to ERROR_TEXT, so text
	 * stored under them is not read through ERROR_TEXT_KEY.
	 */
	public static final Integer ERROR_MESSAGE_KEY = Integer.valueOf(0x10090017);
	public static final Integer ERROR_TEXT_KEY = ERROR_TEXT;
	public static final Integer DEFAULT_ERROR_KEY = Integer.valueOf(0x10090019);
	public static final Integer NAME_INPUT_TEXT = Integer.valueOf(0x1009001A);
	public static final Integer PROFILE_NAME_KEY = Integer.valueOf(0x1009001B);
	public static final Integer INPUT_CHECK_KEY = Integer.valueOf(0x1009001C);
	public static final Integer PLACEHOLDER_SOURCE = Integer.valueOf(0x1009001D);
	public static final Integer PLACEHOLDER_TARGET = Integer.valueOf(0x1009001E);

	// Choices, choice keys and link targets (0x100A_00nn)
	public static final Integer CHOICES = Integer.valueOf(0x100A0001);
	public static final Integer EMPTY_CHOICES = Integer.valueOf(0x100A0002);
	public static final Integer ERROR_CHOICE = Integer.valueOf(0x100A0003);
	public static final Integer TARGET_BROWSER = Integer.valueOf(0x100A0004);
	public static final Integer DEFAULT_CHOICE_KEY = Integer.valueOf(0x100A0005);
	public static final Integer PURCHASE_CHOICE = Integer.valueOf(0x100A0006);
	public static final Integer CHECK_CHOICE = Integer.valueOf(0x100A0007);
	public static final Integer NOTICE_CHOICE = Integer.valueOf(0x100A0008);
	public static final Integer PROFILE_ACTION = Integer.valueOf(0x100A0009);

	// Page transitions (0x100B_00nn)
	public static final Integer FADE_TRANSITION = Integer.valueOf(0x100B0001);
	public static final Integer SLIDE_DOWN_TRANSITION = Integer.valueOf(0x100B0002);
	public static final Integer SLIDE_LEFT_TRANSITION = Integer.valueOf(0x100B0003);
	public static final Integer SLIDE_RIGHT_TRANSITION = Integer.valueOf(0x100B0004);
}
