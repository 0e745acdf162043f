/*
 * Builds the registry that maps message type ids to their classes and executors, and exposes one
 * shared instance of it. The constructor pairs five action types with new executor instances, and
 * registers six config entry classes by id without executors. getRegistry returns the instance
 * held by RegistryHolder, which is created when that holder class is first initialized.
 */
package com.solsalor.client.dispatch;

import com.solsalor.client.context.executor.BatchExecutor;
import com.solsalor.client.context.executor.FlushExecutor;
import com.solsalor.client.context.executor.StartServiceExecutor;
import com.solsalor.client.context.executor.WrapperServiceExecutor;
import com.solsalor.shared.AcsContext;
import com.solsalor.shared.ErrorMessages;
import com.solsalor.shared.config.entry.BooleanEntry;
import com.solsalor.shared.config.entry.IntEntry;
import com.solsalor.shared.config.entry.LongEntry;
import com.solsalor.shared.config.entry.StringEntry;
import com.solsalor.shared.flow.ExecutorRegistry;
import com.solsalor.shared.flow.action.BatchAction;
import com.solsalor.shared.flow.action.FlushAction;
import com.solsalor.shared.flow.action.WrapperService;
import com.solsalor.shared.flow.action.WrapperState;
import com.solsalor.shared.flow.message.SubscriberParams;
import com.solsalor.shared.ui.Text;

public class DefaultExecutorRegistry extends ExecutorRegistry {

    /**
     * Package-private, so code outside this package reaches the registry only through getRegistry.
     */
    DefaultExecutorRegistry() {
        this.register(
                ErrorMessages.WRAPPER_STATE,
                WrapperState.class,
                new StartServiceExecutor()
                );
        this.register(
                ErrorMessages.WRAPPER_SERVICE,
                WrapperService.class,
                new WrapperServiceExecutor()
                );
        this.register(
                ErrorMessages.BATCH,
                BatchAction.class,
                new BatchExecutor()
                );
        // Messages of this type must also be ToggleState instances, since TimedExecutor casts
        // every action it receives to ToggleState.
        this.register(
                ErrorMessages.SUBSCRIBER_PARAMS,
                SubscriberParams.class,
                new TimedExecutor()
                );
        this.register(
                ErrorMessages.FLUSH,
                FlushAction.class,
                new FlushExecutor()
                );
        // The settings entries have ids, so that the settings file and the server's entries can
        // name their classes.
        this.register(ErrorMessages.INT_ENTRY_TYPE, IntEntry.class);
        this.register(ErrorMessages.LONG_ENTRY_TYPE, LongEntry.class);
        this.register(ErrorMessages.BOOLEAN_ENTRY_TYPE, BooleanEntry.class);
        this.register(ErrorMessages.STRING_ENTRY_TYPE, StringEntry.class);
        this.register(ErrorMessages.TEXT_ENTRY_TYPE, Text.class);
        this.register(ErrorMessages.MAP_ENTRY_TYPE, com.solsalor.shared.config.wrapper.MapEntry.class);
    }

   /**
    * Returns the same instance on every call, typed as AcsContext, so callers see only that
    * interface.
    */
   public static AcsContext getRegistry() {
       return RegistryHolder.instance;
   }
}
