/*
 * Immutable value object for an item on sale. Every field is fixed in the constructor, exposed by
 * a getter and never validated. The display price is kept as ready-made text beside the numeric
 * amount in micros and its currency code, so the two can differ in form.
 */
package com.solsalor.shared.spi.billing;

/**
 * The details of an item for sale: id, type, display price, texts, and the price in micros with
 * its currency.
 */
public class Item {

    private final String id;
    private final ItemType type;
    private final String price;
    private final String title;
    private final String description;
    /**
     * Millionths of the currency unit, so 1990000 means 1.99 in priceCurrencyCode. The value is
     * boxed and may be null.
     */
    private final Long priceAmountMicros;
    private final String priceCurrencyCode;

    public Item(String id, ItemType type, String price, String title, String description, Long priceAmountMicros,
            String priceCurrencyCode) {
        this.id = id;
        this.type = type;
        this.price = price;
        this.title = title;
        this.description = description;
        this.priceAmountMicros = priceAmountMicros;
        this.priceCurrencyCode = priceCurrencyCode;
    }

    public String getId() {
        return id;
    }

    public ItemType getType() {
        return type;
    }

    public String getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public Long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }
}
