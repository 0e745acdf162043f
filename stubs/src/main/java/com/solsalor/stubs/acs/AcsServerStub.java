package com.solsalor.stubs.acs;

import android.util.Log;

import com.solsalor.client.acs.ActionReader;
import com.solsalor.client.acs.MessageEncoder;
import com.solsalor.shared.AcsContext;
import com.solsalor.shared.AcsMessage;
import com.solsalor.shared.Constants;
import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.flow.TranscodableHashMap;
import com.solsalor.shared.flow.action.FlowResult;
import com.solsalor.shared.flow.action.ServiceConfigAction;
import com.solsalor.shared.flow.billing.model.ValidationRequest;
import com.solsalor.shared.flow.message.StringSetMapData;
import com.solsalor.shared.flow.message.SubscriberParams;
import com.solsalor.shared.flow.report.MissingViewReport;
import com.solsalor.shared.spi.billing.ItemType;
import com.solsalor.shared.sunshine.data.ModuleData;
import com.solsalor.shared.sunshine.data.ModuleRequest;
import com.solsalor.shared.ui.Layout;
import com.solsalor.shared.ui.LinearLayout;
import com.solsalor.shared.ui.View;
import com.solsalor.shared.ui.ViewContainer;
import com.solsalor.stubs.LoopbackStub;
import com.sun.net.httpserver.HttpExchange;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the ACS server, the maker's billing and flow server, which is not rebuilt. A plain
 * HTTP server on the loopback interface: it decodes each request with the program's own message
 * classes (the registry names the class of each type) and answers in the same framing, a count
 * byte and then per action its int type and fields. It never makes anything paid or licensed: the
 * status request gets the offer screen (trial, purchase, exit), a purchase validation is refused,
 * the service config request gets the store stand-in's billing config, a module registration gets
 * each module's params, a missing-view report gets the expiry screen that it names, and every
 * other request gets an empty action list, which grants nothing
 * (the program sends no licence request of its own; its licence setting is never sent).
 */
public class AcsServerStub extends LoopbackStub {

    private static final String TAG = "Stub-" + AcsServerStub.class.getSimpleName();

    /**
     * The path the client posts to, as in the SERVER_URL setting.
     */
    public static final String PATH = "/asc/a3";

    /**
     * Ids of the offer screen's layout and view; the server picks them.
     */
    static final Integer OFFER_LAYOUT_ID = Integer.valueOf(0x20000001);
    static final Integer OFFER_VIEW_ID = Integer.valueOf(0x20000002);

    /**
     * What the purchase link buys: the game from the store stand-in's billing provider, which
     * sells it as the store item stub.gold.
     */
    static final String PROVIDER = "stubstore";
    static final String PRODUCT_ID = "gold";
    static final String STORE_ITEMS = "stub.gold:Gold:990000:USD";
    static final String ITEM_ID_MAPPING = PRODUCT_ID + "=stub.gold";

    /**
     * The trial's length in seconds, which the trial link sets before it starts the trial.
     */
    static final int TRIAL_SECONDS = 600;

    /**
     * The offer's links that buy the game and exit; the expiry screen has them too.
     */
    static final String BUY_AND_EXIT_LINKS = "<p><a href=\"action://" + Constants.BILLING_ACTION_ID + "$sdkName=" + PROVIDER
            + "&productId=" + PRODUCT_ID + "&itemType=" + ItemType.IN_APP.name() + "\">Buy the game</a></p>"
            + "<p><a href=\"action://" + Constants.EXIT_ACTION_ID + "\">Exit</a></p>";

    private final AcsContext protocol;
    private final List received = Collections.synchronizedList(new ArrayList());

    /**
     * The registry gives the class of every message type, for requests and answers alike.
     */
    public AcsServerStub(AcsContext protocol) {
        super(PATH);
        this.protocol = protocol;
    }

    /**
     * The URL to store under SERVER_URL.
     */
    public String getUrl() {
        return getAddress() + PATH;
    }

    /**
     * Every message decoded so far, in the order received.
     */
    public List getReceived() {
        synchronized (received) {
            return new ArrayList(received);
        }
    }

    /**
     * A body that does not decode gets HTTP 400 and no actions.
     */
    @Override
    protected void answer(HttpExchange exchange) throws IOException {
        int status = 200;
        byte[] body;
        try {
            List requests = new ActionReader(protocol).readActions(new DataInputStream(exchange.getRequestBody()));
            List actions = new ArrayList();
            for (Iterator it = requests.iterator(); it.hasNext();) {
                AcsMessage request = (AcsMessage) it.next();
                received.add(request);
                actions.addAll(answer(request));
            }
            body = new MessageEncoder().encodeAll(actions);
        } catch (IOException e) {
            Log.w(TAG, "Request not understood", e);
            status = 400;
            body = new byte[0];
        }
        exchange.sendResponseHeaders(status, body.length > 0 ? body.length : -1);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /**
     * The offer screen. Its links name the actions that set the trial's length and start the
     * trial, buy the game and exit.
     */
    List offerScreen() {
        String html = "<html><body>"
                + "<h1>Play the full game</h1>"
                + "<p><a href=\"action://" + Constants.SET_VALUE_ACTION_ID + "$id=" + ErrorMessages.KEY_TRIAL_TIME
                + "&value=" + TRIAL_SECONDS + "," + Constants.TRIAL_ACTION_ID + "\">Start the free trial</a></p>"
                + BUY_AND_EXIT_LINKS
                + "</body></html>";
        return screen(OFFER_VIEW_ID, html);
    }

    /**
     * A screen: a layout with one page, the HTML view on it and the result that shows them.
     */
    List screen(Integer viewId, String html) {
        View view = new View(viewId, html, OFFER_LAYOUT_ID.intValue());
        view.enabled = true;

        ViewContainer page = new ViewContainer();
        page.id = ErrorMessages.MAIN_PAGE;
        page.layoutParameters = new LinearLayout.LayoutParameters();
        page.layoutParameters.width = -1;
        page.layoutParameters.height = -1;
        LinearLayout layout = new LinearLayout();
        layout.id = OFFER_LAYOUT_ID;
        layout.layoutParameters = new Layout.LayoutParameters();
        layout.layoutParameters.width = -1;
        layout.layoutParameters.height = -1;
        layout.orientation = 1;
        layout.elements.put(page.id, page);

        FlowResult result = new FlowResult();
        result.setLayoutId(OFFER_LAYOUT_ID);
        result.setFullUpdate(true);
        result.getViews().put(ErrorMessages.MAIN_PAGE, viewId);

        List actions = new ArrayList();
        actions.add(layout);
        actions.add(view);
        actions.add(result);
        return actions;
    }

    /**
     * The billing section of the service config: the store stand-in's provider and what it sells.
     */
    List serviceConfig() {
        Map store = new HashMap();
        store.put("items", STORE_ITEMS);
        store.put("itemIdMapping", ITEM_ID_MAPPING);
        Map billing = new HashMap();
        billing.put(PROVIDER, store);

        ServiceConfigAction answer = new ServiceConfigAction();
        answer.serviceConfig.put("billing", billing);
        return Collections.singletonList(answer);
    }

    /**
     * The module registration gets params for each module it names: two languages to choose
     * from for language-select, and no update for client-update.
     */
    List moduleParams(ModuleData registration) {
        ModuleRequest answer = new ModuleRequest();
        answer.params = new HashMap();
        for (Iterator it = registration.modules.keySet().iterator(); it.hasNext();) {
            answer.params.put(it.next(), new TranscodableHashMap());
        }
        if (answer.params.containsKey("language-select")) {
            ((Map) answer.params.get("language-select")).put("languages", "en,de");
        }
        return Collections.singletonList(answer);
    }

    /**
     * A purchase validation is refused: a purchase counts only once the answer has put it into
     * the billing cache, and this answer puts nothing there.
     */
    List answer(AcsMessage request) {
        if (request instanceof SubscriberParams) {
            return offerScreen();
        }
        if (request instanceof StringSetMapData) {
            return serviceConfig();
        }
        if (request instanceof ModuleData) {
            return moduleParams((ModuleData) request);
        }
        if (request instanceof MissingViewReport
                && ErrorMessages.TRIAL_EXPIRED_SCREEN.equals(((MissingViewReport) request).viewId)) {
            return screen(ErrorMessages.TRIAL_EXPIRED_SCREEN,
                    "<html><body><p>Your free trial has ended.</p>" + BUY_AND_EXIT_LINKS + "</body></html>");
        }
        if (request instanceof ValidationRequest) {
            Log.i(TAG, "Purchase validation refused: unpaid");
            return Collections.emptyList();
        }
        return Collections.emptyList();
    }
}
