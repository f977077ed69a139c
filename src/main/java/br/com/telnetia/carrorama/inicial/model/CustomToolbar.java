/*
 * Holds display settings for a toolbar: a title and flags for a module mode and three right-side
 * icons (trash, help, payment). The constructor starts with an empty title and every flag false,
 * so a caller only sets what it needs. The accessors store values as given, with no checks or side
 * effects.
 */
package br.com.telnetia.carrorama.inicial.model;

public class CustomToolbar {

    private String title;
    private boolean module;
    private boolean trashRightIcon;
    private boolean helpRightIcon;
    private boolean paymentRightIcon;


    /**
     * The title starts as an empty string rather than null, so getTitle returns null only after
     * setTitle(null).
     */
    public CustomToolbar() {
        this.setTitle("");
        this.setModule(false);
        this.setTrashRightIcon(false);
        this.setHelpRightIcon(false);
        this.setPaymentRightIcon(false);
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isModule() {
        return module;
    }

    public void setModule(boolean module) {
        this.module = module;
    }

    public boolean isTrashRightIcon() {
        return trashRightIcon;
    }

    public void setTrashRightIcon(boolean trashRightIcon) {
        this.trashRightIcon = trashRightIcon;
    }

    public boolean isHelpRightIcon() {
        return helpRightIcon;
    }

    public void setHelpRightIcon(boolean helpRightIcon) {
        this.helpRightIcon = helpRightIcon;
    }

    public boolean isPaymentRightIcon() {
        return paymentRightIcon;
    }

    public void setPaymentRightIcon(boolean paymentRightIcon) {
        this.paymentRightIcon = paymentRightIcon;
    }
}
