/*
 * Plain record of one subscription plan. The constructor takes primitive ints and boxes them, so
 * price and discountPercent are never null when built this way. The id and default_ may still be
 * null.
 */
package com.fendator.ofilmapp.model;

/**
 * A subscription plan. Price and discount percent are boxed Integers.
 */
public class Subscription {
    private Long id;
    private Integer orderIndex;
    private String title;
    private Integer price;
    private Integer discountPercent;
    private Integer activeDays;
    private Boolean default_;

    /**
     * The ints orderIndex, price, discountPercent and activeDays autobox into the Integer fields.
     */
    public Subscription(Long id, int orderIndex, String title, int price, int discountPercent, int activeDays, Boolean default_) {
        this.id = id;
        this.orderIndex = orderIndex;
        this.title = title;
        this.price = price;
        this.discountPercent = discountPercent;
        this.activeDays = activeDays;
        this.default_ = default_;
    }

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public Integer getPrice() {
        return price;
    }

    public Integer getDiscountPercent() {
        return discountPercent;
    }
}
