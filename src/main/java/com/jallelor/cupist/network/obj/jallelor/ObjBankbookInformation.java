/*
 * Copies the account number and holder from a JsonBankbookInformation. Nulls are replaced with
 * empty strings both in the source object and here, so neither field is null after parsing.
 */
package com.jallelor.cupist.network.obj.jallelor;

import com.jallelor.cupist.network.json.jallelor.JsonBankbookInformation;

public class ObjBankbookInformation extends ObjJallelor {

    /* BEGIN variable */
    public String account_number;
    public String account_holder;
  /* END variable */

    @Override
    public void parseObj(Object objJson) {
        JsonBankbookInformation jbi = (JsonBankbookInformation) objJson;

        if (jbi.account_number == null) {
            jbi.account_number = "";
        }

        if (jbi.account_holder == null) {
            jbi.account_holder = "";
        }

        account_number = jbi.account_number;
        account_holder = jbi.account_holder;
    }
}
