package app.purchase.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A purchase the store has charged but the server has not confirmed yet, keyed by its order id,
 * with the bonus it was bought with.
 */
@Entity(tableName = "pending_purchase")
data class PendingPurchase(
    @PrimaryKey
    @ColumnInfo(name = "order_id")
    val orderId: String,
    @ColumnInfo(name = "sku")
    val sku: String,
    @ColumnInfo(name = "bonus_type")
    val bonusType: String?,
    @ColumnInfo(name = "bonus_point")
    val bonusPoint: Int
)
