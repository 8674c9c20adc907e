package com.orange.qutoneceramic.Utils;

import com.orange.qutoneceramic.Model.InvoiceDetailModel;

import java.util.ArrayList;

/**
 * Helpers shared by the list screens.
 */
public class Util {

    /**
     * Returns a new list with the rows whose shown values (invoice number, amount, status, date,
     * architect number, points, dealer name) contain query, ignoring case. Unset values never
     * match.
     */
    public static ArrayList<InvoiceDetailModel> searchInvoicesFilter(ArrayList<InvoiceDetailModel> list, String query) {
        ArrayList<InvoiceDetailModel> filteredList = new ArrayList<>();
        String lowerQuery = query.toLowerCase();
        for (InvoiceDetailModel model : list) {
            if (contains(model.getInvoiceNo(), lowerQuery)
                    || contains(model.getInvAmt(), lowerQuery)
                    || contains(model.getInvStatus(), lowerQuery)
                    || contains(model.getInvoicedate(), lowerQuery)
                    || contains(model.getArchitectNo(), lowerQuery)
                    || contains(model.getPoints(), lowerQuery)
                    || contains(model.getDelarName(), lowerQuery)) {
                filteredList.add(model);
            }
        }
        return filteredList;
    }

    private static boolean contains(String value, String lowerQuery) {
        return value != null && value.toLowerCase().contains(lowerQuery);
    }
}
