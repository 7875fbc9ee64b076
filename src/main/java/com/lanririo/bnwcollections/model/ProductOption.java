/*
 * Plain holder used in two roles by Product's parsers. An option entry sets productOptionId and
 * type. A value entry sets productOptionValueId, optionValueId and optionValueName, plus price in
 * parseProductDetail only. Which role an instance plays follows from the AppState list it sits in,
 * not from a field.
 */
package com.lanririo.bnwcollections.model;

public class ProductOption {
    private String productOptionId;
    private String productOptionValueId;
    private String optionValueId;
    private String optionValueName;
    /**
     * Text as formatted by parseProductDetail, or the literal "false" from the reply.
     */
    private String price;
    private String type;

    public String getProductOptionId() {
        return productOptionId;
    }

    public void setProductOptionId(String productOptionId) {
        this.productOptionId = productOptionId;
    }

    public String getProductOptionValueId() {
        return productOptionValueId;
    }

    public void setProductOptionValueId(String productOptionValueId) {
        this.productOptionValueId = productOptionValueId;
    }

    public String getOptionValueName() {
        return optionValueName;
    }

    public void setOptionValueId(String optionValueId) {
        this.optionValueId = optionValueId;
    }

    public String getPrice() {
        return price;
    }

    public void setOptionValueName(String optionValueName) {
        this.optionValueName = optionValueName;
    }

    public String getType() {
        return type;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setType(String type) {
        this.type = type;
    }
}
