package br.com.telnetia.g2framework.wheel;

/**
 * Interface for items adapters to pass data to the WheelView
 */
public interface WheelAdapter {

    /**
     * Returns items count
     * @return the items count
     */
    int getItemsCount();

    /**
     * Returns item by index iID
     * @param iID the item index
     * @return the item or null
     */
    String getItem(int iID);

    /**
     * Returns maximum length of the item to be able to measure the wheelview
     * @return the maximum length of the item or -1 if no measurement is required
     */
    int getMaximumLength();
}
