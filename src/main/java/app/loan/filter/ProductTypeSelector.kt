/*
 * Reacts to a tap on a product type in the fragment's popup list. It shows the type's name in the
 * search label, closes the popup, resets the loan list and then reloads the list for that type's
 * id.
 */
package app.loan.filter

import android.view.View
import android.widget.TextView
import app.loans.presenter.LoansPresenter
import com.zendelia.boyindai.R
import com.blankj.utilcode.util.SPStaticUtils
import com.zendelia.youxin.entity.ProductTypesInfo
import com.zendelia.youxin.fragment.LoansFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

internal class ProductTypeSelector(private val fragment: LoansFragment) : OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.data[position] as ProductTypesInfo
        fragment.requireView().findViewById<TextView>(R.id.tvSearch).text = item.loanProductTypeName
        fragment.menuPopup!!.dismiss()
        fragment.resetLoanList()
        // page is read after the reset. The saved filter value falls back to "-1" when none is
        // stored.
        LoansPresenter.loadLoanList(fragment.presenter, fragment.page, 0, item.id, SPStaticUtils.getString("filter_value", "-1"), 2)
    }
}
