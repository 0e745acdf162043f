package com.solsalor.wrapper3.f.screens;

import com.solsalor.client.DebugFlag;
import com.solsalor.shared.AcsMessage;
import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.FlowException;
import com.solsalor.shared.config.ActionItem;
import com.solsalor.shared.config.entry.BooleanEntry;
import com.solsalor.shared.config.entry.IntEntry;
import com.solsalor.shared.config.entry.StringEntry;
import com.solsalor.shared.flow.action.ChoicesBuilder;
import com.solsalor.shared.flow.action.FlowResult;
import com.solsalor.shared.flow.action.ShowMessageAction;
import com.solsalor.shared.flow.action.SplashFlowAction;
import com.solsalor.shared.flow.message.NamedCount;
import com.solsalor.shared.service.request.ServiceRequest;
import com.solsalor.shared.ui.Text;
import com.solsalor.wrapper3.WrapperBase;
import com.solsalor.wrapper3.lifecycle.LifecycleTransition;
import com.solsalor.wrapper3.transport.sms.SmsCallback;
import com.solsalor.wrapper3.transport.sms.SmsResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends the activation request for the splash flow and handles its result.
 */
public class SplashScreen extends WrapperBase implements SmsCallback {

	// Default delay before retrying after a successful request.
	private static final IntEntry retryDelay
		= new IntEntry(ErrorMessages.RETRY_DELAY, 5);

	
	
	public SplashScreen() {
		super();
	}
	
	
	private void register(String url, ServiceRequest request) {

		// Debug builds also send the wrapper pin as an extra parameter.
		if (DebugFlag.isEnabled()) {
			
			String wrapperPin = request.getPin();
			request.addParameter("MOACTIVATE_ORANGE=" + wrapperPin);
		}
		
		// Passing this as the listener routes the reply to onResult.
		context.getSmsSender().send(url, request.getBody(), this);
	}


	private void retry() {

		// A new NamedCount on each call, so the count sent is always one more than its starting
		// value.
		NamedCount c = new NamedCount();
		environment.getReporter().startTracking();
		
		ActionItem cmd = environment.getConfig();
	
		int retryDelaySeconds = cmd
			.get(ErrorMessages.RETRY_DELAY, retryDelay)
			.getValue();
		
		// Delay is stored in seconds; for example 3 becomes 3000 ms.
		long ms = retryDelaySeconds*1000;

		try {
			// Blocks the calling thread for the whole delay; an interrupt ends the wait early and
			// the send still happens.
			Thread.sleep(ms);
		} catch (InterruptedException e) {
		}
		
		try {
			c.count++;
			environment.getActionDispatcher().dispatch(c);
		} catch (FlowException e) {
			showError();
		}
		finally {
			// Progress is stopped even when sending fails.
			environment.getReporter().stopTracking();
		}
	}
	
	
	private void showError() {
		
		// The error text is stored before the error action is sent, so it is there when the error
		// is shown.
		environment.getConfig().put(
			new Text(ErrorMessages.ERROR_TEXT, environment.getConfig()
				.get(ErrorMessages.RETRY_FAILED_MESSAGE, StringEntry.DEFAULT)
				.getValue()));
		
		try {
			environment.getActionDispatcher().dispatch(
				new ShowMessageAction(
					ErrorMessages.RETRY_FAILED_ERROR));
		} catch (FlowException e) {
		}
	}
	
	
	private void showErrorAndExit() {
		
		ActionItem cmd = environment.getConfig();
		
		// Marks activation as failed before the error screen is built.
		cmd.put(new BooleanEntry(ErrorMessages.ACTIVATION_FAILED, true));
		
		String errorText = cmd
				.get(ErrorMessages.ACTIVATION_ERROR_TEXT, StringEntry.DEFAULT)
				.getValue();
		
		cmd.put(new Text(ErrorMessages.ERROR_TEXT, errorText));				
		
		try {
			FlowResult fr = ChoicesBuilder.create()
				.withDefaultTitle().withDefaultMessage().withDefaultIcon().withDefaultPrice()
				.withDefaultConfirm().withDefaultCancel().withDefaultLink().withDefaultExtras()
				.withScreen(ErrorMessages.ACTIVATION_ERROR_SCREEN).withDefaultOptions().build();
			
			environment.getActionDispatcher().dispatch(fr);				
			
		} catch(FlowException fe) {
			
			// If the error screen cannot be sent, the wrapper exits instead.
			context.getController().dispatch(LifecycleTransition.EXIT);
		}
	}

	
	@Override
	public List execute(AcsMessage message) {
		
		return show((SplashFlowAction) message);
	}

	
	public List show(SplashFlowAction action) {
		
		// Progress started here is stopped in onResult once the reply arrives.
		environment.getReporter().startTracking();
		
		ArrayList<String> outstanding = new ArrayList<String>(1);	
		
		String baseUrl = environment.getConfig().getString(ErrorMessages.SERVICE_URL).getValue();
		Integer wrapperPin = environment.getConfig().getInt(ErrorMessages.WRAPPER_PIN).getValue();
		
		ServiceRequest req = new ServiceRequest(action.serviceId, baseUrl, wrapperPin);
		
		try {
			register(action.url, req);
		} catch (Exception e) {
			// Handled as a failed reply: the activation error shows and the progress stops.
			showErrorAndExit();
			environment.getReporter().stopTracking();
		}
		
		// The returned list is always empty.
		return outstanding;
	}

	
	@Override
	public boolean isTimeoutDisabled()
	{
		// The reply may be slow, so the flow timeout is turned off for this screen.
		return true;
	}
	
	
	@Override
	public int getTimeoutSeconds()
	{
		return 0;
	}

	
	
	@Override
	public void onResult(SmsResult result, SmsResult orig) {		
				
		// A failed result shows the activation error; a successful one waits and sends the next
		// count.
		if (!result.isOk) {
			
			showErrorAndExit();
		
		} else {
		
			retry();
		}
		
		// Runs after either branch.
		environment.getReporter().stopTracking();		
	}
}
