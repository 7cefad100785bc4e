/*
 * Converts a JsonPurchase point-history entry into a typed record with a nested remaining-points
 * object. It then derives display strings: a context label, a yy-MM-dd date, a signed point amount
 * and its color. parseObj copies and parses the fields first and calls createRuntimeValue last,
 * since that step reads context, updated_at, increase and decrease. AppContextHolder.resources
 * must be available before parsing.
 */
package com.jallelor.cupist.network.obj.jallelor;

import com.jallelor.cupist.R;
import com.jallelor.cupist.network.json.jallelor.JsonPurchase;
import com.jallelor.cupist.network.json.jallelor.JsonRemainPoint;

import java.text.SimpleDateFormat;
import java.util.Date;

import o.AppContextHolder;
import o.PointFormatter;
import o.PurchaseContext;
import o.SpecialContext;
import o.ContextType;

public class ObjPurChase extends ObjJallelor
{
    public int              id           ;
    public int              user_id      ;
    public Date             created_at   ;
    public Date             updated_at   ;
    public ObjRemainPoints remain_points;
    public int              increase     ;
    public int              decrease     ;
    public String           context      ;

    //run time value
    public String  showTimeStamp   = "";
    public String  showContext     = "";
    public String  showConsumePoint = "";
    public int    showPointColor;

    public ObjPurChase()
    {
        TAG = getClass().getSimpleName();
    }

    @Override
    public void parseObj(Object object)
    {
        JsonPurchase json = (JsonPurchase) object;
        if (null == json.context)                   json.context = "";
        // A missing remain_points is replaced by an empty JsonRemainPoint, so remain_points is
        // always a parsed ObjRemainPoints.
        if (null == json.remain_points) json.remain_points = new JsonRemainPoint();

        created_at = stringToUtcDate(json.created_at);
        updated_at = stringToUtcDate(json.updated_at);

        id         = json.id;
        user_id    = json.user_id;
        increase   = json.increase;
        decrease   = json.decrease;
        context    = json.context;
        remain_points = new ObjRemainPoints();
        remain_points.parseObj(json.remain_points);

        createRuntimeValue();
    }

    private void createRuntimeValue()
    {
        // The raw context is the fallback label. The three checks below run in order and each
        // later match overwrites the earlier one, so a context recognized by SpecialContext or
        // ContextType shows the CommonPlusPoint string even if PurchaseContext also recognized it.
        showContext = context;
        PurchaseContext.Kind purchaseContextKind = PurchaseContext.parse(context);
        SpecialContext.Kind specialContextKind = SpecialContext.parse(context);
        ContextType.Type contextType = ContextType.parse(context);

        if (purchaseContextKind != PurchaseContext.Kind.NONE) showContext = purchaseContextKind.getLabel();
        if (specialContextKind != SpecialContext.Kind.NONE) showContext = AppContextHolder.resources.getString(R.string.CommonPlusPoint);
        if (contextType != ContextType.Type.NONE) showContext = AppContextHolder.resources.getString(R.string.CommonPlusPoint);

        // No time zone is set on the formatter, so the date is formatted in the JVM's default time
        // zone.
        SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd");
        showTimeStamp = format.format(updated_at);

        // increase is checked first, so if both increase and decrease are nonzero only the
        // increase is shown. For example, increase 0 and decrease 300 yields "-" followed by
        // PointFormatter's text for 300, in the decrease color. When both are zero the result is
        // "0" in the light gray color.
        if (increase != 0)
        {
            showPointColor = AppContextHolder.resources.getColor(R.color.PointIncreaseColor);
            showConsumePoint = "+" + PointFormatter.format(increase);
        }
        else if (decrease != 0)
        {
            showPointColor = AppContextHolder.resources.getColor(R.color.PointDecreaseColor);
            showConsumePoint = "-" + PointFormatter.format(decrease);
        }
        else
        {
            showPointColor = AppContextHolder.resources.getColor(R.color.TextLightGrayColor);
            showConsumePoint = "0";
        }
    }
}
