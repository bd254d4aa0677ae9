/*
 * Contract for running a company's stored procedure and writing its output into a caller's
 * StringBuilder.
 */
package com.zalsalix.report_service;

import com.zalsalix.common.PagingInfo;

import java.util.ArrayList;

public interface DataAccessLayerModel 
{		
    public int getExecuteStoreProcedure( String company_id, String store, ArrayList parameter, StringBuilder result, PagingInfo page );
}
