/*
 * Fills one FlowResult through chained calls. The constructor sets the layout, part writes a name
 * and an Integer into the result's parts, show writes a view id under MAIN_PAGE in its views, and
 * addChoice writes a key into its values. Every method returns the same builder, and build hands
 * out that same result rather than a copy, so calls made after build still change it.
 */
package com.solsalor.shared.flow.action;

import com.solsalor.shared.ErrorMessages;

/**
 * Builds the FlowResult of a screen that the client shows on its own: each part method marks that
 * part of the screen on or off, the view methods name the view of the main page, and the choice
 * methods add choices.
 */
public class ChoicesBuilder
{
	/**
	 * Layout id of the client's own screens: one page, MAIN_PAGE, over the whole screen.
	 */
	public static final Integer DEFAULT_LAYOUT = Integer.valueOf(0);

	/**
	 * Part values: ON is 1 and OFF is 0, while the id-carrying parts put other Integers under the
	 * same names.
	 */
	private static final Integer ON = Integer.valueOf(1);
	private static final Integer OFF = Integer.valueOf(0);

	private final FlowResult result = new FlowResult();

	/**
	 * Private, so instances come from create or builder, each with a fresh result whose layout is
	 * already set.
	 */
	private ChoicesBuilder()
	{
		// Set before anything else, so a result names a layout even when no other method runs.
		result.setLayoutId(DEFAULT_LAYOUT);
	}

	public static ChoicesBuilder create()
	{
		// Each call starts a new builder with its own result.
		return new ChoicesBuilder();
	}

	/**
	 * The same as create().
	 */
	public static ChoicesBuilder builder()
	{
		return create();
	}

	private ChoicesBuilder part(String name, Integer value)
	{
		// Two methods with the same name write the same part: withTitle and then noTitle both
		// write title, first with 1 and then with 0.
		result.getParts().put(name, value);
		return this;
	}

	private ChoicesBuilder show(Integer viewId)
	{
		// All four view methods come here and write under MAIN_PAGE, whatever name the caller
		// used.
		result.getViews().put(ErrorMessages.MAIN_PAGE, viewId);
		return this;
	}

	// Parts of the screen, on or off
	public ChoicesBuilder withHeader() { return part("header", ON); }
	public ChoicesBuilder withFooter() { return part("footer", ON); }
	public ChoicesBuilder withTitle() { return part("title", ON); }
	public ChoicesBuilder withBody() { return part("body", ON); }
	public ChoicesBuilder withPadding() { return part("padding", ON); }
	public ChoicesBuilder withMargin() { return part("margin", ON); }
	public ChoicesBuilder withBackground() { return part("background", ON); }
	public ChoicesBuilder withBorder() { return part("border", ON); }
	public ChoicesBuilder withDefaults() { return part("defaults", ON); }
	public ChoicesBuilder withClose() { return part("close", ON); }
	/**
	 * Same part name as withMessage(Integer), which puts a text id there instead of 1.
	 */
	public ChoicesBuilder withMessage() { return part("message", ON); }
	public ChoicesBuilder withScreen() { return part("screen", ON); }
	public ChoicesBuilder withIcon() { return part("icon", ON); }
	public ChoicesBuilder withToolbar() { return part("toolbar", ON); }
	public ChoicesBuilder withMenu() { return part("menu", ON); }
	public ChoicesBuilder withBackButton() { return part("backButton", ON); }
	public ChoicesBuilder withHomeButton() { return part("homeButton", ON); }
	public ChoicesBuilder withRetryButton() { return part("retryButton", ON); }
	public ChoicesBuilder withChoices() { return part("choices", ON); }
	public ChoicesBuilder withOptions() { return part("options", ON); }
	public ChoicesBuilder withSingleOption() { return part("singleOption", ON); }
	public ChoicesBuilder withPositiveButton() { return part("positiveButton", ON); }
	public ChoicesBuilder withNegativeButton() { return part("negativeButton", ON); }
	public ChoicesBuilder withAliasOption() { return part("aliasOption", ON); }
	public ChoicesBuilder withDefaultOption() { return part("defaultOption", ON); }
	public ChoicesBuilder withRetryOption() { return part("retryOption", ON); }
	public ChoicesBuilder withSecondaryOption() { return part("secondaryOption", ON); }
	public ChoicesBuilder withWebLayout() { return part("webLayout", ON); }
	public ChoicesBuilder withWebContent() { return part("webContent", ON); }
	public ChoicesBuilder withDefaultTitle() { return part("defaultTitle", ON); }
	public ChoicesBuilder withDefaultMessage() { return part("defaultMessage", ON); }
	public ChoicesBuilder withDefaultIcon() { return part("defaultIcon", ON); }
	public ChoicesBuilder withDefaultPrice() { return part("defaultPrice", ON); }
	public ChoicesBuilder withDefaultConfirm() { return part("defaultConfirm", ON); }
	public ChoicesBuilder withDefaultCancel() { return part("defaultCancel", ON); }
	public ChoicesBuilder withDefaultLink() { return part("defaultLink", ON); }
	public ChoicesBuilder withDefaultExtras() { return part("defaultExtras", ON); }
	public ChoicesBuilder withDefaultOptions() { return part("defaultOptions", ON); }
	public ChoicesBuilder withCloseButton() { return part("closeButton", ON); }
	public ChoicesBuilder withBase() { return part("base", ON); }
	/**
	 * Writes the same part as root().
	 */
	public ChoicesBuilder withRoot() { return part("root", ON); }
	public ChoicesBuilder withTarget() { return part("target", ON); }
	public ChoicesBuilder withSource() { return part("source", ON); }
	/**
	 * Shares the action name with action(Integer), which stores an action id instead of 1.
	 */
	public ChoicesBuilder withAction() { return part("action", ON); }
	public ChoicesBuilder withFilter() { return part("filter", ON); }
	public ChoicesBuilder withDefault() { return part("default", ON); }
	public ChoicesBuilder actionFailed() { return part("actionFailed", ON); }
	public ChoicesBuilder refreshPrimary() { return part("refreshPrimary", ON); }
	public ChoicesBuilder refreshSecondary() { return part("refreshSecondary", ON); }
	public ChoicesBuilder pendingNotice() { return part("pendingNotice", ON); }
	public ChoicesBuilder webLink() { return part("webLink", ON); }
	/**
	 * Writes the same part with the same value as withRoot.
	 */
	public ChoicesBuilder root() { return part("root", ON); }
	public ChoicesBuilder recurrent() { return part("recurrent", ON); }
	public ChoicesBuilder previous() { return part("previous", ON); }
	public ChoicesBuilder next() { return part("next", ON); }
	public ChoicesBuilder preferable() { return part("preferable", ON); }
	public ChoicesBuilder navigation() { return part("navigation", ON); }
	public ChoicesBuilder send() { return part("send", ON); }
	public ChoicesBuilder oneTime() { return part("oneTime", ON); }
	public ChoicesBuilder onceEver() { return part("onceEver", ON); }
	public ChoicesBuilder modal() { return part("modal", ON); }
	/**
	 * The no methods write 0 under their names; noTitle, noIcon, noBackButton and noCloseButton
	 * share their names with withTitle, withIcon, withBackButton and withCloseButton.
	 */
	public ChoicesBuilder noTitle() { return part("title", OFF); }
	public ChoicesBuilder noIcon() { return part("icon", OFF); }
	public ChoicesBuilder noBackButton() { return part("backButton", OFF); }
	public ChoicesBuilder noCloseButton() { return part("closeButton", OFF); }
	public ChoicesBuilder noProgress() { return part("progress", OFF); }
	public ChoicesBuilder noTimeout() { return part("timeout", OFF); }
	public ChoicesBuilder noCancel() { return part("cancel", OFF); }
	public ChoicesBuilder noRetry() { return part("retry", OFF); }
	public ChoicesBuilder noProductInfo() { return part("productInfo", OFF); }
	public ChoicesBuilder noPrice() { return part("price", OFF); }
	public ChoicesBuilder noTerms() { return part("terms", OFF); }
	public ChoicesBuilder noLogo() { return part("logo", OFF); }

	/**
	 * Picks the value from the flag: finalStep(true) writes 1 and finalStep(false) writes 0.
	 */
	public ChoicesBuilder finalStep(boolean on) { return part("finalStep", on ? ON : OFF); }
	public ChoicesBuilder repeat(boolean on) { return part("repeat", on ? ON : OFF); }

	/**
	 * A new dialog replaces the whole screen: every view is shown again.
	 */
	public ChoicesBuilder newDialog()
	{
		// Leaves parts, views and values as they are; only the full-update flag changes.
		result.setFullUpdate(true);
		return this;
	}

	// Parts that carry an id: a text, an action or a label
	public ChoicesBuilder withMessage(Integer textId) { return part("message", textId); }
	public ChoicesBuilder withButtonLabel(Integer textId) { return part("buttonLabel", textId); }
	public ChoicesBuilder action(Integer actionId) { return part("action", actionId); }

	// The view on the main page
	public ChoicesBuilder withLabel(Integer viewId) { return show(viewId); }
	public ChoicesBuilder withContent(Integer viewId) { return show(viewId); }
	public ChoicesBuilder withScreen(Integer viewId) { return show(viewId); }
	public ChoicesBuilder view(Integer viewId) { return show(viewId); }

	// Choices: each is kept in the result's values under its key
	public ChoicesBuilder choices() { return this; }
	public ChoicesBuilder options() { return this; }
	public ChoicesBuilder item() { return this; }

	public ChoicesBuilder addChoice(Integer key)
	{
		// Key and value are the same Integer: addChoice(3) stores 3 under 3, and a second
		// addChoice(3) writes the same pair again.
		result.getValues().put(key, key);
		return this;
	}

	public ChoicesBuilder addChoice(int key)
	{
		// Boxes the int and then takes the Integer path.
		return addChoice(Integer.valueOf(key));
	}

	public ChoicesBuilder choice(Integer key)
	{
		// choice and key are plain aliases of addChoice.
		return addChoice(key);
	}

	public ChoicesBuilder key(Integer key)
	{
		return addChoice(key);
	}

	/**
	 * Closes the choice or group begun last; the result needs no mark for it.
	 */
	public ChoicesBuilder end() { return this; }
	/**
	 * Like end, done records nothing.
	 */
	public ChoicesBuilder done() { return this; }
	/**
	 * Unlike end and done, close writes a part: the same close name as withClose, with value 1.
	 */
	public ChoicesBuilder close() { return part("close", ON); }

	public FlowResult build()
	{
		// Returns the builder's own result, so one builder yields one result for one screen.
		return result;
	}
}
