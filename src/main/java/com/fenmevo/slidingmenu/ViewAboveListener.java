/*
 * Enables or disables the behind view's children as pages change. Position 1 disables them, while
 * positions 0 and 2 enable them.
 */
package com.fenmevo.slidingmenu;

final class ViewAboveListener extends PageChangeAdapter
{

    ViewAboveListener(CustomViewAbove customviewabove)
    {
        super();
        menuView = customviewabove;
    }

    @Override
    public final void onPageChanged(int i)
    {
        // With no behind view, or for any other position, nothing changes.
        if(menuView.viewBehind != null)
            switch(i)
            {
            case 1: // '\001'
                menuView.viewBehind.setChildrenEnabled(false);
                return;

            case 0: // '\0'
            case 2: // '\002'
                menuView.viewBehind.setChildrenEnabled(true);
                return;
            }
    }

    final CustomViewAbove menuView;
}
