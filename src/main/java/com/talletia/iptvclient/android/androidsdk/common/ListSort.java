package com.talletia.iptvclient.android.androidsdk.common;

import java.util.Comparator;
import java.util.List;

/******************************************************************************
 * 
 * [File name]       ListSort.java
 * [Description]     The sort machine of the list
 *
 ******************************************************************************/
public class ListSort<T> {
    public static final String LOG_TAG = ListSort.class.getSimpleName();
    
    private List<T> mlistTarget = null;
    
    /**
     * The list is sorted in place, so it must support set(). Elements are read and written by
     * index, which costs O(n) per call on a LinkedList.
     */
    public ListSort(List<T> list) {
        mlistTarget = list;
    }
    
    public void setTargetList(List<T> list) {
        mlistTarget = list;
    }
    
    /**************************************************************************
     * [Function] sort 
     * [Description] sort the list by quick sort
     * [Parameters] comparator     the comparator to compare two element of list
     * [Return value] N/A
    **************************************************************************/
    public void sort(Comparator<T> comparator) {
        if (mlistTarget == null || mlistTarget.isEmpty()) {
            LogEx.w(LOG_TAG, "listTarget is empty!");
            return;
        } 
        
        // Locks on the list object itself, so other code synchronizing on the same list waits for
        // the sort. setTargetList takes no lock.
        synchronized(mlistTarget) {
            // A one-element list returns from quickSort without calling the comparator.
            quickSort(mlistTarget, comparator, 0, mlistTarget.size() - 1);
        }
    }
    
    /**************************************************************************
     * [Function] quickSort
     * [Description] sort the list by quick sort
     * [Parameters] comparator     the comparator to compare two element of list
     *              listTarget   the target list to sort
     *              low          low value of position
     *              high         high value of position
     * [Return value] N/A
    **************************************************************************/
    private void quickSort(List<T> listTarget, Comparator<T> comparator, int low, int high) {
        // Ranges of zero or one element are already sorted. The pivot is the first element, so an
        // already sorted list splits into 0 and n-1 each pass and recursion goes n-1 levels deep.
        if (low < high) {
            int middle = getMiddle(listTarget, comparator, low, high);
            
            //Recursive sort list
            quickSort(listTarget, comparator, low, middle - 1);
            quickSort(listTarget, comparator, middle + 1, high);
        }
    }
    
    /**************************************************************************
     * [Function] getMiddle
     * [Description] get the middle of 2 part of list
     * [Parameters] comparator     the comparator to compare two element of list
     *              listTarget   the target list to sort
     *              low          low value of position
     *              high         high value of position
     * [Return value] final position of the pivot element
    **************************************************************************/
    private int getMiddle(List<T> listTarget, Comparator<T> comparator, int low, int high) {
        // Taking the pivot out leaves a hole at low. Each set below fills the hole and moves it to
        // the other end. Example: [3,1,4,2] becomes [2,1,3,4] and returns 2.
        T temp = listTarget.get(low);
        
        while (low < high) {
            //Move high down past elements not smaller than the pivot,
            //then put the smaller element into the low slot
            while (low < high && comparator.compare(listTarget.get(high), temp) >= 0) {
                high--;
            }
            
            listTarget.set(low, listTarget.get(high));
            
            //Move low up past elements not bigger than the pivot,
            //then put the bigger element into the high slot
            while(low < high && comparator.compare(listTarget.get(low), temp) <= 0) {
                low++;
            }
            
            listTarget.set(high, listTarget.get(low));
        }
        
        // low equals high here. The pivot fills the last hole, with no larger element before it
        // and no smaller one after it.
        listTarget.set(low, temp);
        
        return low;
    }
}
