/*
 * Response carrying a list of GridList entries under the JSON key List, with a fixed
 * serialVersionUID of 1.
 */
package com.example.yibucar.bean;

import java.util.List;

public class GridViewsResBean extends ResponseBean {
    private static final long serialVersionUID = 1L;
    private List<GridList> List;

    public List<GridList> getList() {
        return List;
    }

    public void setList(List<GridList> list) {
        List = list;
    }

	

}
