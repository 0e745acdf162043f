/*
 * Drives the wrapper's flow. The constructor fills the client's executor registry with message
 * types, action handlers and step classes. handleStart then reads the stored purchase, trial and
 * activation state and takes one of two paths: the granted-access path, or queuing the opening
 * actions through the action dispatcher. runSequenceLoop builds each step class by its id, runs it
 * and uses the returned number as the next id until END_SEQUENCE. Until a language is chosen,
 * collectActions matches the SIM operator to a resource index, builds a language page from
 * templates and stores the choice in the session config. The volatile current field lets other
 * threads read the running step.
 */
package com.solsalor.wrapper3.flow;

import android.os.Looper;
import android.util.Log;

import com.solsalor.client.context.ClientContextApi;
import com.solsalor.client.dispatch.TimedExecutor;
import com.solsalor.client.resources.Resources;
import com.solsalor.sdk.billing.action.BillingAction;
import com.solsalor.shared.AcsContext;
import com.solsalor.shared.AcsMessage;
import com.solsalor.shared.Constants;
import com.solsalor.shared.FlowStep;
import com.solsalor.shared.FlowException;
import com.solsalor.shared.Platform;
import com.solsalor.shared.Version;
import com.solsalor.shared.flow.FlowConfig;
import com.solsalor.shared.flow.action.ActionRequest;
import com.solsalor.shared.flow.action.ButtonFlowAction;
import com.solsalor.shared.flow.action.CancelFlowAction;
import com.solsalor.shared.flow.action.ChoicesBuilder;
import com.solsalor.shared.flow.action.CloseFlowAction;
import com.solsalor.shared.flow.action.ConnectFlowAction;
import com.solsalor.shared.flow.action.CounterFlowAction;
import com.solsalor.shared.flow.action.ExitFlowAction;
import com.solsalor.shared.flow.action.FlowResult;
import com.solsalor.shared.flow.action.ListFlowAction;
import com.solsalor.shared.flow.action.LoadingFlowAction;
import com.solsalor.shared.flow.action.NoticeFlowAction;
import com.solsalor.shared.flow.action.OpenUrlFlowAction;
import com.solsalor.shared.flow.action.PurchaseFlowAction;
import com.solsalor.shared.flow.action.ReturnFlowAction;
import com.solsalor.shared.flow.action.ShowFlowAction;
import com.solsalor.shared.flow.action.ShowMessageAction;
import com.solsalor.shared.flow.action.SplashFlowAction;
import com.solsalor.shared.flow.action.TrialFlowAction;
import com.solsalor.shared.flow.action.WebFlowAction;
import com.solsalor.shared.flow.message.ExtendedRecord;
import com.solsalor.shared.flow.message.InfoFlowStep;
import com.solsalor.shared.flow.message.LayoutData;
import com.solsalor.shared.flow.message.ModeData;
import com.solsalor.shared.flow.message.NamedCount;
import com.solsalor.shared.flow.message.NoticeFlowStep;
import com.solsalor.shared.flow.message.OfferFlowStep;
import com.solsalor.shared.flow.message.PurchaseFlowStep;
import com.solsalor.shared.flow.message.SessionState;
import com.solsalor.shared.flow.message.UrlMessage;
import com.solsalor.shared.config.ActionItem;
import com.solsalor.shared.storage.StorageException;
import com.solsalor.shared.config.entry.BooleanEntry;
import com.solsalor.shared.config.entry.IntEntry;
import com.solsalor.shared.config.entry.StringEntry;
import com.solsalor.shared.ui.LinearLayout;
import com.solsalor.shared.ui.RelativeLayout;
import com.solsalor.shared.ui.View;
import com.solsalor.wrapper3.WrapperContext;
import com.solsalor.wrapper3.WrapperNotifier;
import com.solsalor.wrapper3.billing.adapter.BillingAdapter;
import com.solsalor.wrapper3.command.handler.ExitHandler;
import com.solsalor.wrapper3.flow.steps.ActionFlow;
import com.solsalor.wrapper3.flow.steps.CheckInputFlow;
import com.solsalor.wrapper3.flow.steps.ChooseNetworkFlow;
import com.solsalor.wrapper3.flow.steps.CloseSessionFlow;
import com.solsalor.wrapper3.flow.steps.ConditionalFlow;
import com.solsalor.wrapper3.flow.steps.ContentStep;
import com.solsalor.wrapper3.flow.steps.ErrorMessageFlow;
import com.solsalor.wrapper3.flow.steps.InitStep;
import com.solsalor.wrapper3.flow.steps.ProfileNameFlow;
import com.solsalor.wrapper3.flow.steps.ReconnectStep;
import com.solsalor.wrapper3.flow.steps.RefreshFlow;
import com.solsalor.wrapper3.flow.steps.ShowViewFlow;
import com.solsalor.wrapper3.flow.steps.SyncDataFlow;
import com.solsalor.wrapper3.flow.steps.SyncFlow;
import com.solsalor.wrapper3.flow.steps.RetryStep;
import com.solsalor.wrapper3.flow.steps.handlers.CounterSetter;
import com.solsalor.wrapper3.flow.handler.CloseHandler;
import com.solsalor.wrapper3.flow.handler.FinishHandler;
import com.solsalor.wrapper3.flow.handler.FlowController;
import com.solsalor.wrapper3.flow.handler.LoadingHandler;
import com.solsalor.wrapper3.flow.handler.NavigationHandler;
import com.solsalor.wrapper3.flow.handler.ShowMessageHandler;
import com.solsalor.wrapper3.flow.handler.ShowViewHandler;
import com.solsalor.wrapper3.flow.handler.UiStateHandler;
import com.solsalor.wrapper3.flow.handler.ResponseHandler;
import com.solsalor.wrapper3.flow.handler.UrlActionHandler;
import com.solsalor.wrapper3.interstitial.InterstitialHandler;
import com.solsalor.wrapper3.lifecycle.FreeTrialTracker;
import com.solsalor.wrapper3.lifecycle.LifecycleTransition;
import com.solsalor.wrapper3.e.actions.CloseAction;
import com.solsalor.wrapper3.e.actions.ExitAction;
import com.solsalor.wrapper3.e.actions.LaunchGameAction;
import com.solsalor.wrapper3.e.actions.OpenUrlAction;
import com.solsalor.wrapper3.e.actions.TrialAction;
import com.solsalor.wrapper3.transport.http.HttpRequestClient;
import com.solsalor.wrapper3.f.screens.GrantRewardAction;
import com.solsalor.wrapper3.f.screens.SplashScreen;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Class that starts and controls the flow of the wrapper.
 */
public class Flow {

  /**
   * Name inside the "${...}" marker that the language page template must contain. fillTemplate
   * puts the generated list at that marker.
   */
  public static final String PLACEHOLDER = "PH_ML_O_B";

  private static final String TAG = "FlexionAW3-" + Flow.class.getSimpleName();

  /**
   * Each pattern is compiled with LITERAL, so "$", "{" and "}" are matched as plain characters and
   * the pattern finds exactly the text of its marker.
   */
  private static final Pattern placeholderPattern = Pattern.compile("${" + PLACEHOLDER + "}", Pattern.LITERAL);
  private static Pattern hrefPattern = Pattern.compile("${href}", Pattern.LITERAL);
  private static Pattern textPattern = Pattern.compile("${text}", Pattern.LITERAL);

  /**
   * Compared with operator codes in findLanguageIndex. The last resource entry is chosen as a
   * fallback only when its code equals this value.
   */
  private static String EMPTY_CODE = "000";

  private final ClientContextApi client;
  private final WrapperContext wrapper;
  /**
   * Client config used as the typed key-value store for purchase, trial, language and operator
   * values. It is both read and written by this class.
   */
  private final ActionItem session;
  private final FreeTrialTracker licenseChecker;
  /**
   * Maps ids to message classes, handlers and step classes. It is filled once, by
   * registerHandlers, during construction.
   */
  private final AcsContext handlerRegistry;

  /**
   * The step that runs now, null between steps.
   */
  private volatile FlowStep current;


  /**
   * registerHandlers runs last because it reads client, wrapper and handlerRegistry, which must
   * already be set. A Flow is therefore fully registered as soon as it exists.
   */
  public Flow(ClientContextApi client, WrapperContext wrapper, FreeTrialTracker licenseChecker) {
    this.client = client;
    this.wrapper = wrapper;
    this.session = client.getConfig();
    this.licenseChecker = licenseChecker;
    this.handlerRegistry = client.getExecutorRegistry();

    registerHandlers();
  }


  /**
   * Splices value into base at the first placeholder marker. The text before the marker goes in
   * front of value and the text after it goes behind. For example, base "<ul>${PH_ML_O_B}</ul>"
   * with value "<li>a</li>" gives "<ul><li>a</li></ul>". Only the first marker is replaced, and a
   * base without a marker throws IllegalStateException.
   */
  private String fillTemplate(String base, String value) {
    StringBuilder template = new StringBuilder(value);
    Matcher matcher = placeholderPattern.matcher(base);

    if (!matcher.find())
      throw new IllegalStateException();

    template.insert(0, base.substring(0, matcher.start()));
    template.append(base.substring(matcher.end()));

    return template.toString();
  }

  /**
   * Builds one copy of base per descriptor, in list order, and joins them with no separator. In
   * each copy every href marker becomes an action link and every text marker becomes the language
   * name.
   */
  private String buildActions(String base, List descriptors) {
    StringBuilder body = new StringBuilder();

    Iterator iterator = descriptors.iterator();

    while (iterator.hasNext()) {
      LanguageDescriptor descriptor = (LanguageDescriptor) iterator.next();
      int languageIdx = descriptor.index;

      Matcher hrefMatcher = hrefPattern.matcher(base);
      String localeCode = descriptor.code;

      // The link chains three actions, separated by commas. Two set-value actions store the
      // 1-based position and the language code, then a counter action starts CHECK_INPUT_SEQUENCE.
      // "\\$" is needed because replaceAll reads a bare "$" as a group reference. For example,
      // descriptor index 2 writes value=3.
      String href = hrefMatcher.replaceAll("action://" + Constants.SET_VALUE_ACTION_ID + "\\$id=285147138&value="
          + (languageIdx + 1) + "," + Constants.SET_VALUE_ACTION_ID + "\\$id="
          + Constants.LANGUAGE_CODE_ID + "&value=" + localeCode + "," + Constants.COUNTER_ACTION_ID
          + "\\$sequenceId=" + Constants.CHECK_INPUT_SEQUENCE);
      // The text marker is replaced in the already-linked copy, so both markers may appear
      // anywhere in base.
      Matcher textMatcher = textPattern.matcher(href);
      String entry = textMatcher.replaceAll(descriptor.text);
      body.append(entry);
    }
    
    return body.toString();
  }


  /**
   * Takes the row of languageSets chosen by the operator index. For each language index it builds
   * a descriptor whose code and name come from the indexed resources. If a code equals the device
   * language, ignoring case, the list is replaced by that single descriptor and the scan stops, so
   * the caller skips the page. For example, set {1,2,3} with a locale matching the code of 2 gives
   * just [2].
   */
  private List createLanguageDescriptors(int[][] languageSets, int choice, String locale) {
    List result = new ArrayList();
    int[] currentSet = languageSets[choice];

    for (int i = 0; i < currentSet.length; i++) {
      int languageIdx = currentSet[i];
      String languageCode = wrapper.getResources().getIndexed(Constants.LANGUAGE_CODES, Integer.valueOf(languageIdx)).getValue();
      LanguageDescriptor catalog = new LanguageDescriptor(languageIdx, languageCode,
          wrapper.getResources().getIndexed(Constants.LANGUAGE_NAMES, Integer.valueOf(languageIdx)).getValue());

      if (languageCode.equalsIgnoreCase(locale)) {
        result = new ArrayList();
        result.add(catalog);
        break;
      }

      result.add(catalog);
    }

    return result;
  }


  /**
   * Registers, in order: message types, each with its own TimedExecutor; action ids, each with its
   * payload class and handler; layout types sharing one handler; step classes by sequence id; the
   * notifier; and finally the flow config.
   */
  private void registerHandlers() {
    handlerRegistry.register(Constants.LAYOUT_ID, LayoutData.class, new TimedExecutor());
    handlerRegistry.register(Constants.SESSION_STATE_ID, SessionState.class, new TimedExecutor());
    handlerRegistry.register(Constants.MODE_ITEM_ID, ModeData.class, new TimedExecutor());
    handlerRegistry.register(Constants.EXTENDED_RECORD_ID, ExtendedRecord.class, new TimedExecutor());
    handlerRegistry.register(Constants.INFO_STEP_ID, InfoFlowStep.class, new TimedExecutor());
    handlerRegistry.register(Constants.PURCHASE_STEP_ID, PurchaseFlowStep.class, new TimedExecutor());
    handlerRegistry.register(Constants.NOTICE_STEP_ID, NoticeFlowStep.class, new TimedExecutor());
    handlerRegistry.register(Constants.NAMED_COUNT_ID, NamedCount.class, new TimedExecutor());
    handlerRegistry.register(Constants.OFFER_STEP_ID, OfferFlowStep.class, new TimedExecutor());
    handlerRegistry.register(Constants.URL_MESSAGE_ID, UrlMessage.class, new TimedExecutor());

    // Action payloads are paired with a fresh handler instance each, except the UI types below,
    // which share one.
    handlerRegistry.register(Constants.RESULT_ACTION_ID, FlowResult.class, new FlowController());
    handlerRegistry.register(Constants.REQUEST_ACTION_ID, ActionRequest.class, new UrlActionHandler(new HttpRequestClient(client, wrapper)));
    handlerRegistry.register(Constants.OFFER_ACTION_ID, OpenUrlFlowAction.class, new OpenUrlAction());
    handlerRegistry.register(Constants.COUNTER_ACTION_ID, CounterFlowAction.class, new CounterSetter());
    handlerRegistry.register(Constants.NOTICE_ACTION_ID, NoticeFlowAction.class, new ShowViewHandler());
    handlerRegistry.register(Constants.SHOW_FLOW_ACTION_ID, ShowFlowAction.class, new ExitHandler());
    handlerRegistry.register(Constants.CLOSE_FLOW_ACTION_ID, CloseFlowAction.class, new CloseAction());
    handlerRegistry.register(Constants.CONNECT_ACTION_ID, ConnectFlowAction.class, new NavigationHandler());
    
    handlerRegistry.register(Constants.LIST_ACTION_ID, ListFlowAction.class, new CloseHandler());
    handlerRegistry.register(Constants.LOADING_ACTION_ID, LoadingFlowAction.class, new LoadingHandler());
    handlerRegistry.register(Constants.PURCHASE_ACTION_ID, PurchaseFlowAction.class, new LaunchGameAction());
    handlerRegistry.register(Constants.BUTTON_ACTION_ID, ButtonFlowAction.class, new GrantRewardAction());
    handlerRegistry.register(Constants.SUBSCRIPTION_ACTION_ID, SplashFlowAction.class, new SplashScreen());
    handlerRegistry.register(Constants.URL_ACTION_ID, OpenUrlFlowAction.class, new OpenUrlAction());
    handlerRegistry.register(Constants.EXIT_ACTION_ID, ExitFlowAction.class, new ExitAction());
    handlerRegistry.register(Constants.RETURN_ACTION_ID, ReturnFlowAction.class, new InterstitialHandler());
    handlerRegistry.register(Constants.RESULT_ACTION_ID, FlowResult.class, new FlowController());
    handlerRegistry.register(Constants.WEB_ACTION_ID, WebFlowAction.class, new ResponseHandler());
    handlerRegistry.register(Constants.MESSAGE_ACTION_ID, SplashFlowAction.class, new SplashScreen());
    handlerRegistry.register(Constants.FINISH_ACTION_ID, CancelFlowAction.class, new FinishHandler());
    handlerRegistry.register(Constants.TRIAL_ACTION_ID, TrialFlowAction.class, new TrialAction());
    handlerRegistry.register(Constants.BILLING_ACTION_ID, BillingAction.class, new BillingAdapter());
    handlerRegistry.register(Constants.SHOW_MESSAGE_ACTION_ID, ShowMessageAction.class, new ShowMessageHandler());

    // Layouts and views that the server sends before the result that shows them
    UiStateHandler uiStateHandler = new UiStateHandler();
    // Type ids are read from fresh instances, so the registry keys match the ids these classes
    // report for themselves.
    handlerRegistry.register(new LinearLayout().getType(), LinearLayout.class, uiStateHandler);
    handlerRegistry.register(new RelativeLayout().getType(), RelativeLayout.class, uiStateHandler);
    handlerRegistry.register(new View().getTypeId(), View.class, uiStateHandler);

    // Flow steps by sequence id
    handlerRegistry.register(Constants.CONTENT_SEQUENCE, ContentStep.class);
    // Step classes are registered without an instance, because createHandler builds a new one for
    // each run.
    handlerRegistry.register(Constants.ERROR_MESSAGE_SEQUENCE, ErrorMessageFlow.class);
    handlerRegistry.register(Constants.RECONNECT_SEQUENCE, ReconnectStep.class);
    handlerRegistry.register(Constants.PROFILE_NAME_SEQUENCE, ProfileNameFlow.class);
    handlerRegistry.register(Constants.ACTION_SEQUENCE, ActionFlow.class);
    handlerRegistry.register(Constants.INIT_SEQUENCE, InitStep.class);
    handlerRegistry.register(Constants.REFRESH_SEQUENCE, RefreshFlow.class);
    handlerRegistry.register(Constants.CHECK_INPUT_SEQUENCE, CheckInputFlow.class);
    handlerRegistry.register(Constants.SYNC_SEQUENCE, SyncFlow.class);
    handlerRegistry.register(Constants.SHOW_VIEW_SEQUENCE, ShowViewFlow.class);
    handlerRegistry.register(Constants.CLOSE_SESSION_SEQUENCE, CloseSessionFlow.class);
    handlerRegistry.register(Constants.SYNC_DATA_SEQUENCE, SyncDataFlow.class);
    handlerRegistry.register(Constants.TIMEOUT_SEQUENCE, RetryStep.class);
    handlerRegistry.register(Constants.CONDITIONAL_SEQUENCE, ConditionalFlow.class);
    handlerRegistry.register(Constants.CHOOSE_NETWORK_SEQUENCE, ChooseNetworkFlow.class);

    // The notifier gets the wrapper context so it can reach wrapper state.
    handlerRegistry.register(new WrapperNotifier(wrapper));
    
    // Set after every registration, with the latest version and Android as the platform.
    handlerRegistry.setFlowConfig(new FlowConfig(Version.LATEST, Platform.ANDROID));
  }

  private FlowStep createHandler(int flowState) {
    FlowStep handler = null;

    try {
      // The state is boxed to Integer because registry ids are looked up as objects.
      Class handlingClass = handlerRegistry.getClassForId(Integer.valueOf(flowState));

      // A fresh step instance is built for each state through its no-arg constructor, and it is
      // registered in the executor registry before execute runs. An unregistered state or any failure
      // here returns null, which ends the loop.
      handler = (FlowStep) handlingClass.newInstance();
      client.getExecutorRegistry().register(handler);
    }
    catch (Exception e)
    {
    }

    return handler;
  }

  /**
   * There are three outcomes. Purchased and visible runs REFRESH_SEQUENCE; purchased but not
   * visible dispatches START_PURCHASED_GAME; not purchased goes to showSubchoices. The purchased
   * flag has an explicit default, but the visible flag is read with getBoolean and none.
   */
  private void handleAccessGranted() {
    boolean purchased = session.get(Constants.PURCHASED_KEY, BooleanEntry.DEFAULT).getValue();
    boolean usageFlag = session.getBoolean(Constants.WRAPPER_VISIBLE_KEY).getValue();

    if (purchased) {
      if (usageFlag) {
        executeSequence(Constants.REFRESH_SEQUENCE.intValue());
      }
      else {
        wrapper.getController().dispatch(LifecycleTransition.START_PURCHASED_GAME);
      }
    }
    else
      showSubchoices();
  }

  /**
   * Dispatches the collected actions in list order. Because the try surrounds the whole loop, a
   * FlowException stops every message after the one that raised it.
   */
  private void flushActions() {
    List messages = collectActions();
    Iterator iterator = messages.iterator();


    try
    {
      while (iterator.hasNext()) {
        AcsMessage message = (AcsMessage) iterator.next();

        client.getActionDispatcher().dispatch(message);
      }
    }
    catch (FlowException e)
    {
    }
  }

  /**
   * Returns the actions for the start screen. If a language is already selected, the list holds
   * only a close action. If an operator index is found, it holds either the language page or the
   * direct choice. If none is found, it holds a choices action for the no-operator view.
   */
  private List collectActions() {
    List actions = new ArrayList();
    boolean languageSelected = session.get(Constants.LANGUAGE_SELECTED_KEY, BooleanEntry.DEFAULT).getValue();

    if (languageSelected) {
      actions.add(new CloseFlowAction());
    }
    else {
      int labelIndex = findLanguageIndex();
      Resources labels = wrapper.getResources();

      if (labelIndex != -1) {
        // The operator index and name are stored before parsing, so later steps can read them even
        // when only one language fits.
        session.put(new IntEntry(Constants.LANGUAGE_INDEX_KEY, Integer.valueOf(labelIndex)));

        String operatorName = labels.getIndexed(Constants.OPERATOR_NAMES, Integer.valueOf(labelIndex)).getValue();

        session.put(new StringEntry(Constants.OPERATOR_NAME_KEY, operatorName));

        // Sets are written as "{1,2},{3,4}"
        String[] textSets = labels.getArray(Constants.LANGUAGE_SETS).getValue().split("\\},");
        // One row per "}," split, so a row count of n needs n-1 separators.
        int[][] languageSets = new int[textSets.length][];

        for (int i = 0; i < languageSets.length; ++i) {
          // For example, "{1,2},{3,4}" splits into "{1,2" and "{3,4}". The braces are stripped and
          // the commas split, giving [1,2] and [3,4]. Entries must be bare digits, because
          // Integer.valueOf throws NumberFormatException on anything else, including spaces.
          String[] texts = textSets[i].replaceAll("\\{", "").replaceAll("\\}", "").split(",");
          languageSets[i] = new int[texts.length];
          for (int j = 0; j < texts.length; ++j) {
            int id = Integer.valueOf(texts[j]);

            languageSets[i][j] = id;
          }
        }

        // labelIndex chooses the row, so the operator decides which languages are offered.
        List descriptors = createLanguageDescriptors(languageSets, labelIndex, client.getServiceProvider().getLanguage());

        // Only a real choice between two or more languages needs the page. The single-language
        // case is handled without any UI.
        if (descriptors.size() > 1) {
          String list = buildActions(labels.getText(Constants.LANGUAGE_LIST_TEMPLATE).getValue(), descriptors);
          String base = labels.getText(Constants.LANGUAGE_PAGE_TEMPLATE).getValue();
          String content = fillTemplate(base, list);

          // The view is put into UI state here, but the choices action that names its id is
          // dispatched only later, by flushActions.
          View view = new View(Constants.LANGUAGE_VIEW_ID, content, Constants.LANGUAGE_VIEW_LAYOUT.intValue());

          wrapper.getUiState().putView(view);

          actions.add(ChoicesBuilder.builder().withHeader().withFooter().withTitle().withBody().withPadding().withMargin()
              .withBackground().withBorder().withDefaults().withLabel(Constants.LANGUAGE_VIEW_ID).withClose().build());
        }
        else
        {
          // Descriptor index 4, for example, is stored as 5, the same 1-based value the link in
          // buildActions would write.
          LanguageDescriptor descriptor = (LanguageDescriptor) descriptors.get(0);

          session.put(new IntEntry(Integer.valueOf(285147138), Integer.valueOf(descriptor.index + 1)));
          session.put(new StringEntry(Constants.LANGUAGE_CODE_ID, descriptor.code));

          actions.add(new CloseFlowAction());
          // The language is set as the link would set it, so the flow goes on as after a tap.
          actions.add(new CounterFlowAction(Constants.CHECK_INPUT_SEQUENCE));
        }

      }
      else
      {
        // No view is stored in this branch; only the action with the no-operator view id is
        // returned.
        actions.add(ChoicesBuilder.builder().withHeader().withFooter().withTitle().withBody().withIcon().withMargin()
            .withBackground().withBorder().withDefaults().withLabel(Constants.NO_OPERATOR_VIEW_ID).withClose().build());
      }
    }

    return actions;
  }

  /**
   * Returns the operator row index, or -1. With a SIM operator, it scans the first OPERATOR_COUNT
   * codes for one that contains the operator code. For example, entries "310260", "23415", "000"
   * with operator "23415" give 1, while operator "99999" falls back to 2. Without an operator, it
   * uses the stored index, or else the last entry when its code equals EMPTY_CODE.
   */
  private int findLanguageIndex() {
    String operatorCode = client.getDeviceInfo().getSimOperator();
    int labelIndex = -1;

    if (operatorCode != null) {
      int messageCount = session.getInt(Constants.OPERATOR_COUNT_KEY).getValue();
      boolean found = false;
      int i = 0;

      while (i < messageCount) {
        String code = wrapper.getResources().getIndexed(Constants.OPERATOR_CODES, Integer.valueOf(i)).getValue();
        // found reflects only the code just checked. After a full scan with no match, it therefore
        // tells whether the last entry equals EMPTY_CODE.
        found = EMPTY_CODE.equals(code);

        // This is a substring test, so one resource entry can cover several operator codes.
        if (code.indexOf(operatorCode) == -1) {
          ++i;
        } else {
          labelIndex = i;

          break;
        }

      }

      // Fall back to the last entry when it is the default code
      if ((-1 == labelIndex) && (found)) {
        labelIndex = messageCount - 1;
      }
    }
    else
    {
      // An index stored by an earlier collectActions run is reused when the device reports no
      // operator.
      labelIndex = session.get(Constants.LANGUAGE_INDEX_KEY, IntEntry.MISSING).getValue();

      if (-1 == labelIndex) {
        int messageCount = session.getInt(Constants.OPERATOR_COUNT_KEY).getValue();
        String code = wrapper.getResources().getIndexed(Constants.OPERATOR_CODES, Integer.valueOf(messageCount - 1)).getValue();

        if (EMPTY_CODE.equals(code))
          labelIndex = messageCount - 1;
        else {
          labelIndex = -1;
        }
      }
    }
    return labelIndex;
  }

  /**
   * If any of the three resource lists is missing, or the choice count is zero or less, it runs
   * CHECK_INPUT_SEQUENCE. Otherwise it needs the visible flag, and it runs REFRESH_SEQUENCE only
   * when the subchoice count is zero or less.
   */
  public void showSubchoices() {
    int count = session.get(Constants.CHOICE_COUNT_KEY, IntEntry.DEFAULT).getValue();
    Resources paths = wrapper.getResources();
    List candidates = paths.getList(Constants.CHOICES);
    List codes = paths.getList(Constants.CHOICE_CODES);
    List items = paths.getList(Constants.CHOICE_ITEMS);

    if ((candidates != null) && (codes != null) && (items != null) && (count > 0))
    {
      boolean accessGranted = session.getBoolean(Constants.WRAPPER_VISIBLE_KEY).getValue();

      if (!accessGranted) {
        throw new RuntimeException("Not implemented: No access. Display subchoices if we have them, otherwise no choices message or quit. wrapperVisible=" + accessGranted);
      }

      int currentLevel = session.get(Constants.SUBCHOICE_COUNT_KEY, IntEntry.DEFAULT).getValue().intValue();

      // A positive subchoice count starts nothing from here.
      if (currentLevel <= 0)
        executeSequence(Constants.REFRESH_SEQUENCE.intValue());
    }
    else {
      executeSequence(Constants.CHECK_INPUT_SEQUENCE.intValue());
    }
  }

  /**
   * Runs the sequence on the calling thread, or on a new thread when called from the main thread.
   */
  public void executeSequence(int initialState) {
    // Off the main thread, the call blocks until the loop reaches END_SEQUENCE. On the main
    // thread, it only starts ExecuteSequenceThread and returns at once.
    if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
      runSequenceLoop(initialState);
    } else {
      new ExecuteSequenceThread(this, initialState).start();
    }
  }



  /**
   * Decides the start path. When not activated and not purchased, an active trial counts as
   * purchased and is stored under PURCHASED_KEY, so a later call skips the trial check. For
   * example, not activated, not purchased, trial active: true is stored and handleAccessGranted
   * runs. A StorageException from the trial check dispatches EXIT and stores nothing.
   */
  public void handleStart(boolean isActivated) {
    boolean purchased = session.get(Constants.PURCHASED_KEY, BooleanEntry.DEFAULT).getValue();
    // trialExpired is read before the trial check and is used only when access is still not
    // granted.
    boolean trialExpired = session.get(Constants.TRIAL_EXPIRED_KEY, BooleanEntry.DEFAULT).getValue();

    if (!isActivated) {
      if (!purchased) {
        boolean trialActive;

        try {
          trialActive = licenseChecker.isTrialActive();
        }
        catch (StorageException lve) {
          wrapper.getController().dispatch(LifecycleTransition.EXIT);
          return;
        }

        purchased = trialActive;

        session.put(new BooleanEntry(Constants.PURCHASED_KEY, Boolean.valueOf(purchased)));
      }

      // When neither purchased nor trial-active and the trial has expired, nothing is dispatched
      // here.
      if (purchased)
        handleAccessGranted();
      else if (!trialExpired)
        flushActions();
    }
    else if (!purchased) {
      flushActions();
    }
    else
      handleAccessGranted();
  }

  /**
   * Runs flow steps one after another until a step ends the sequence.
   */
  public void runSequenceLoop(int initialState)
  {
    // Because this is a do-while loop, initialState always gets one step lookup, even if it equals
    // END_SEQUENCE.
    int currentState = initialState;
    

    do {
      FlowStep handler = createHandler(currentState);

      // The step does its work, and the result it returns is the sequence that runs next.
      if (handler != null) {
        // current holds the step only while execute runs, which is what getCurrent reports to
        // other threads.
        current = handler;
        currentState = handler.execute().intValue();
        current = null;
      }
      else {
        // A state without a buildable step ends the loop instead of repeating the same lookup.
        currentState = Constants.END_SEQUENCE.intValue();
      }

    }
    while (currentState != Constants.END_SEQUENCE.intValue());
  }

  /**
   * The step of the running sequence, or null when no step runs.
   */
  public FlowStep getCurrent() {
    return current;
  }

  /**
   * Ends the busy phase of the flow: the progress that blocked the screen is hidden.
   */
  public void finish() {
    // Only the reporter's tracking is stopped; no flow state in this class is reset.
    client.getReporter().stopTracking();
  }

  /**
   * A result was shown: it becomes the current state of the history.
   */
  public void onResult(FlowResult result) {
    // The result goes to the wrapper's state history, where later steps can read it.
    wrapper.getStateHistory().record(result);
  }

  /**
   * The answer the flow waited for: its screen is shown.
   */
  public void onResponse(FlowResult response) {
    try {
      // A dispatch failure is logged as a warning and is not retried; callers get no exception.
      client.getActionDispatcher().dispatch(response);
    }
    catch (FlowException e) {
      Log.w(TAG, "The response could not be shown", e);
    }
  }

  /**
   * Shows the client's own screen with this id.
   */
  public void showScreen(int screenId) {
    // Every field uses its default except the screen id. Because the result goes through
    // onResponse, a failure here only logs.
    onResponse(ChoicesBuilder.create()
        .withDefaultTitle().withDefaultMessage().withDefaultIcon().withDefaultPrice()
        .withDefaultConfirm().withDefaultCancel().withDefaultLink().withDefaultExtras()
        .withScreen(Integer.valueOf(screenId)).withDefaultOptions().build());
  }

  /**
   * Starts the flow again, as on the wrapper's start.
   */
  public void restart() {
    // Passing false always takes the not-activated branch, so the trial check and the purchased
    // flag are evaluated again.
    handleStart(false);
  }

}
