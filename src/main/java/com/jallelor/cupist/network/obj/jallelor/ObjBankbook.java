/*
 * Turns a JsonBankbook into one account-information object and a list of products. Each is built
 * by its own parseObj, so those classes' defaulting rules apply to every nested value.
 */
package com.jallelor.cupist.network.obj.jallelor;

import com.jallelor.cupist.network.json.jallelor.JsonBankbook;
import com.jallelor.cupist.network.json.jallelor.JsonBankbookInformation;
import com.jallelor.cupist.network.json.jallelor.JsonBankbookProduct;

import java.util.ArrayList;

public class ObjBankbook extends ObjJallelor {

    /* BEGIN variable */
    public ArrayList<ObjBankbookProduct> products;
    public ObjBankbookInformation account_information;
    /* END variable */

    @Override
    public void parseObj(Object objJson) {
        JsonBankbook jb = (JsonBankbook) objJson;

        // An empty JsonBankbookInformation stands in for a missing one, so account_information
        // ends up holding two empty strings instead of being null.
        if (jb.account_information == null) {
            jb.account_information = new JsonBankbookInformation();
        }

        if (jb.products == null) {
            jb.products = new ArrayList<>();
        }

        account_information = new ObjBankbookInformation();
        account_information.parseObj(jb.account_information);

        // Products keep their source order, and a missing list yields an empty one.
        products = new ArrayList<>();
        for (JsonBankbookProduct jbp : jb.products) {
            ObjBankbookProduct objBp = new ObjBankbookProduct();
            objBp.parseObj(jbp);
            products.add(objBp);
        }
    }
}
