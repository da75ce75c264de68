/*
 * Acts as a shared event hub that keeps one listener list for each kind of event: order
 * notifications, order state, date picker, user info and trusted payment. Callers register with
 * the add methods and unregister with the remove methods. Code that observes an event calls the
 * matching notify method, which calls every registered listener of that list in registration
 * order. The hub shares no state between lists, and there is no queue: each notify call runs the
 * callbacks synchronously on the caller's thread.
 */
package com.example.yibucar.common;

import com.example.yibucar.listener.OrderNotifyListener;
import com.example.yibucar.listener.OrderStateListener;
import com.example.yibucar.listener.TrustPayListener;

import java.util.ArrayList;
import java.util.List;

public class GlobalController {

    /**
     * Created lazily by the first getInstance call and returned on every later call.
     */
    private static GlobalController instance;
    private List<OrderNotifyListener> orderNotifyListenerList;
    private List<OrderStateListener> orderStateListenerList;
    private List<OnDatePickerChangeListener> datePickerChangeListeners;
    private List<IUserInfoChangedListener> userInfoChangedListeners;
    private List<TrustPayListener> trustPayListeners;

    /**
     * The first call builds the instance and later calls return the same object, so every listener
     * registered through it shares one set of lists.
     */
    public static GlobalController getInstance() {
        if (instance == null) {
            instance = new GlobalController();
        }
        return instance;
    }

    /**
     * The constructor is public, so an object built with new has its own empty lists, separate
     * from the one getInstance hands out.
     */
    public GlobalController() {
        this.orderNotifyListenerList = new ArrayList<OrderNotifyListener>();
        this.orderStateListenerList = new ArrayList<OrderStateListener>();
        this.datePickerChangeListeners = new ArrayList<OnDatePickerChangeListener>();
        this.userInfoChangedListeners = new ArrayList<IUserInfoChangedListener>();
        this.trustPayListeners = new ArrayList<TrustPayListener>();
    }

    /**
     * The contains check uses equals, so registering the same listener twice keeps one entry and
     * it is notified only once. The other add methods follow the same rule.
     */
    public void addOrderNotifyListener(OrderNotifyListener orderNotifyListener) {
        if (!orderNotifyListenerList.contains(orderNotifyListener)) {
            orderNotifyListenerList.add(orderNotifyListener);
        }
    }

    /**
     * Removing a listener that was never added does nothing. The remove call drops the single
     * entry that the add check allows.
     */
    public void removeOrderNotifyListener(OrderNotifyListener orderNotifyListener) {
        if (orderNotifyListenerList.contains(orderNotifyListener)) {
            orderNotifyListenerList.remove(orderNotifyListener);
        }
    }

    public void addOrderStateListener(OrderStateListener orderStateListener) {
        if (!orderStateListenerList.contains(orderStateListener)) {
            orderStateListenerList.add(orderStateListener);
        }
    }

    public void removeOrderStateListener(OrderStateListener orderStateListener) {
        if (orderStateListenerList.contains(orderStateListener)) {
            orderStateListenerList.remove(orderStateListener);
        }
    }

    public void addOnDatePickerChangeListener(OnDatePickerChangeListener datePickerChangeListener) {
        if (!datePickerChangeListeners.contains(datePickerChangeListener)) {
            datePickerChangeListeners.add(datePickerChangeListener);
        }
    }

    public void removeOnDatePickerChangeListener(OnDatePickerChangeListener datePickerChangeListener) {
        if (datePickerChangeListeners.contains(datePickerChangeListener))
            datePickerChangeListeners.remove(datePickerChangeListener);
    }

    /**
     * Passes the picked date fields unchanged to each listener. The listener must not add or
     * remove date picker listeners inside onChange, because the for-each iterator would then throw
     * ConcurrentModificationException. The same holds for every notify loop here.
     */
    public void notifyDatePickerChanged(int year, int month, int day, int day_of_week, boolean isNow) {
        for (OnDatePickerChangeListener listener : datePickerChangeListeners) {
            listener.onChange(year, month, day, day_of_week, isNow);
        }

    }

    public void addUserInfoChangedListener(IUserInfoChangedListener userInfoChangedListener) {
        if (!userInfoChangedListeners.contains(userInfoChangedListener)) {
            userInfoChangedListeners.add(userInfoChangedListener);
        }
    }

    public void addTrustPayListener(TrustPayListener trustPayListener) {
        if (!trustPayListeners.contains(trustPayListener)) {
            trustPayListeners.add(trustPayListener);
        }
    }

    public void removeTrustPayListener(TrustPayListener trustPayListener) {
        if (trustPayListeners.contains(trustPayListener)) {
            trustPayListeners.remove(trustPayListener);
        }
    }

    public void removeUserInfoChangedListener(IUserInfoChangedListener userInfoChangedListener) {
        if (userInfoChangedListeners.contains(userInfoChangedListener)) {
            userInfoChangedListeners.remove(userInfoChangedListener);
        }
    }

    /**
     * Carries no data, so listeners must fetch any changed user info themselves.
     */
    public void notifyUserInfoChanged() {
        for (IUserInfoChangedListener listener : userInfoChangedListeners) {
            listener.onChanged();
        }
    }

    public void notifyOrderStateChanged() {
        for (OrderStateListener listener : orderStateListenerList) {
            listener.onOrderStateChanged();
        }
    }

    /**
     * The five order notify methods share one list. Each forwards the order id to a different
     * callback on the same listeners, so one listener receives over, receive, arrived, start and
     * cancel events.
     */
    public void notifyOrderOver(int orderId) {
        for (OrderNotifyListener listener : orderNotifyListenerList) {
            listener.orderOver(orderId);
        }
    }

    public void notifyOrderReceive(int orderId) {
        for (OrderNotifyListener listener : orderNotifyListenerList) {
            listener.orderReceive(orderId);
        }
    }

    public void notifyOrderDriverArrived(int orderId) {
        for (OrderNotifyListener listener : orderNotifyListenerList) {
            listener.driverArrived(orderId);
        }
    }

    public void notifyOrderStart(int orderId) {
        for (OrderNotifyListener listener : orderNotifyListenerList) {
            listener.orderStart(orderId);
        }
    }

    public void notifyOrderCancel(int orderId) {
        for (OrderNotifyListener listener : orderNotifyListenerList) {
            listener.orderCancel(orderId);
        }
    }

    /**
     * The three trust pay methods reach the same listeners and differ only in which outcome
     * callback they call.
     */
    public void notifyTrustPaySuccess() {
        for (TrustPayListener listener : trustPayListeners) {
            listener.paySuccess();
        }
    }

    public void notifyTrustPayFailed() {
        for (TrustPayListener listener : trustPayListeners) {
            listener.payFailed();
        }
    }

    public void notifyTrustPayCancel() {
        for (TrustPayListener listener : trustPayListeners) {
            listener.payCancel();
        }
    }
}
