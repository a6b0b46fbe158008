package app.loan.filter

import android.view.View
import android.widget.TextView
import app.loans.R
import com.blankj.utilcode.util.SPStaticUtils
import com.zendelia.youxin.entity.ProductTypesInfo
import com.zendelia.youxin.fragment.LoansFragment
import f.f.a.c.a.a
import f.f.a.c.a.c.d_2

internal class ProductTypeSelector(private val fragment: LoansFragment) : d_2 {

    override fun a(adapter: a<*, *>, view: View, position: Int) {
        val item = adapter.a[position] as ProductTypesInfo
        fragment.requireView().findViewById<TextView>(R.id.tvSearch).text = item.loanProductTypeName
        fragment.menuPopup!!.dismiss()
        fragment.resetLoanList()
        // Resetting first makes the chosen type's results replace earlier pages. The saved filter
        // falls back to "-1" when none is stored.
        fragment.presenter.loadLoanList(fragment.page, 0, item.id, SPStaticUtils.getString("filter_value", "-1"), 2)
    }
}
