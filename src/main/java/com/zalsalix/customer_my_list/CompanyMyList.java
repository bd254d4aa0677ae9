package com.zalsalix.customer_my_list;

import java.util.ArrayList;
import java.util.List;

public class CompanyMyList
{
    private long company_id;

    private String company_code;

    private String brand_name;
    
    private String company_name;

    private String company_name2;

    private String address;

    private String address2;
    
    private String business_model;

    private String business_model_name;

    public List<CustomerMyList> customer_my_list_list;

    public CompanyMyList()
    {
        company_code = "";

        brand_name = "";

        company_name = "";

        company_name2 = "";

        address = "";

        address2 = "";

        business_model = "";
        
        business_model_name = "";

        customer_my_list_list = new ArrayList<CustomerMyList>();
    }

    /**
     * Get the own CustomerMyCart list
     * @return
     */
    public List<CustomerMyList> getCustomerMyCartList()
    {
        return customer_my_list_list;
    }
    
    /** 
     * Set value to the own CustomerMyCart list
     * 
     * @param value
     */
    public void setCustomerMyCartList(List<CustomerMyList> value)
    {
        customer_my_list_list  = value;
    }

    /**
     * Get the company id
     * @return
     */
    public long getCompanyId()
    {
        return company_id;
    }
    
    /** 
     * Set the company id
     * 
     * @param _company_id
     */
    public void setCompanyId(long _company_id)
    {
        company_id  = _company_id;
    }

    /**
     * Get the company code
     * @return
     */
    public String getCompanyCode()
    {
        return company_code;
    }
    
    /** 
     * Set the company code
     * 
     * @param _company_code
     */
    public void setCompanyCode(String _company_code)
    {
        company_code  = _company_code;
    }

    /**
     * Get the brand name
     * @return
     */
    public String getBrandName()
    {
        return brand_name;
    }
    
    /** 
     * Set the brand name
     * 
     * @param brand_name
     */
    public void setBrandName(String brand_name)
    {
        this.brand_name  = brand_name;
    }

    /**
     * Get the company name
     * @return
     */
    public String getCompanyName()
    {
        return company_name;
    }
    
    /** 
     * Set the company name
     * 
     * @param _company_name
     */
    public void setCompanyName(String _company_name)
    {
        company_name  = _company_name;
    }

    /**
     * Get the company name 2
     * @return
     */
    public String getCompanyName2()
    {
        return company_name2;
    }
    
    /** 
     * Set the company name 2
     * 
     * @param _company_name
     */
    public void setCompanyName2(String _company_name)
    {
        company_name2  = _company_name;
    }

    /**
     * Get the company address
     * @return
     */
    public String getAddress()
    {
        return address;
    }
    
    /** 
     * Set the company address
     * 
     * @param _address
     */
    public void setAddress(String _address)
    {
        address  = _address;
    }

    /**
     * Get the company address 2
     * @return
     */
    public String getAddress2()
    {
        return address2;
    }
    
    /** 
     * Set the company address 2
     * 
     * @param _address2
     */
    public void setAddress2(String _address2)
    {
        address2  = _address2;
    }

    /**
     * Get the business model
     * @return
     */
    public String getBusinessModel()
    {
        return business_model;
    }
    
    /** 
     * Set the business model
     * 
     * @param _business_model
     */
    public void setBusinessModel(String _business_model)
    {
        business_model  = _business_model;
    }

    /**
     * Get the business model name
     * @return
     */
    public String getBusinessModelName()
    {
        return business_model_name;
    }
    
    /** 
     * Set the business model name
     * 
     * @param _business_model
     */
    public void setBusinessModelName(String _business_model)
    {
        business_model_name  = _business_model;
    } 
}
