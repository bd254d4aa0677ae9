/*
 * Carries the total page count and total row count of a paged result; both are plain ints with a
 * getter and setter, and both start at 0.
 */
package com.zalsalix.common;

public class PagingInfo
{
    private int total_page;
    private int total_row;
    public int getTotalPage()
    {
        return this.total_page;
    }
    public void setTotalPage(int totalPage)
    {
        this.total_page = totalPage;
    }
    public int getTotalRow()
    {
        return this.total_row;
    }
    public void setTotalRow(int totalRow)
    {
        this.total_row = totalRow;
    }
}
