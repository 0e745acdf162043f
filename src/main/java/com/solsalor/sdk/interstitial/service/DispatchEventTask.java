/*
 * Sends one RecordData message, built from the values captured at construction, through the
 * owner's client action gateway with a null callback. InterstitialEvents queues it on the UI
 * thread.
 */
package com.solsalor.sdk.interstitial.service;

import com.solsalor.shared.flow.message.RecordData;

class DispatchEventTask implements Runnable {

    final InterstitialEvents owner;
    final int count;
    final String provider;
    final String adUnit;
    final String eventType;
    final String data;
    final long time;

    DispatchEventTask(InterstitialEvents owner, int count, String provider, String adUnit, String eventType, String data, long time) {
        this.owner = owner;
        this.count = count;
        this.provider = provider;
        this.adUnit = adUnit;
        this.eventType = eventType;
        this.data = data;
        this.time = time;
    }

    @Override
    public void run() {
        RecordData message = new RecordData(count, provider, adUnit, eventType, data, time);
        // Reads the package-private client field of InterstitialEvents, so both classes must stay
        // in one package.
        owner.client.getActionGateway().send(message, null);
    }
}
