package com.zalsalix.customer_my_list;

/**
 * Customer my list
 */
public class CustomerMyList
{
    private long customer_cart_id;

    private long package_cart_id;

    private String user_id;

    private long branch_id;

    private long package_id;

    private long item_id;

    private String item_name;

    private double price;

    private double qty_item;

    private double sub_amount;

    private double qty_package;

    private double quantity;

    private double amount;

    private double special_price;

    private long company_id;

    private long customer_id;

    private String customer_name;

    /**
     * Constructor
     */
    public CustomerMyList()
    {
    }

    /**
     * Get the customer cart id
     * @return
     */
    public long getCustomerCartId()
    {
        return customer_cart_id;
    }
    
    /** 
     * Set the customer cart id
     * 
     * @param _customer_cart_id
     */
    public void setCustomerCartId(long _customer_cart_id)
    {
        customer_cart_id  = _customer_cart_id;
    }

    /**
     * Get the package cart id
     * @return
     */
    public long getPackageCartId()
    {
        return package_cart_id;
    }
    
    /** 
     * Set the package cart id
     * 
     * @param _package_cart_id
     */
    public void setPackageCartId(long _package_cart_id)
    {
        package_cart_id  = _package_cart_id;
    }

    /**
     * Get the user id
     * @return
     */
    public String getUserId()
    {
        return user_id;
    }
    
    /** 
     * Set the user id
     * 
     * @param _user_id
     */
    public void setUserId(String _user_id)
    {
        user_id  = _user_id;
    }

    /**
     * Get the branch id
     * @return
     */
    public long getBranchId()
    {
        return branch_id;
    }
    
    /** 
     * Set the branch id
     * 
     * @param _branch_id
     */
    public void setBranchId(long _branch_id)
    {
        branch_id  = _branch_id;
    }
    
    /**
     * Get the package id
     * @return
     */
    public long getPackageId()
    {
        return package_id;
    }
    
    /** 
     * Set the package id
     * 
     * @param _package_id
     */
    public void setPackageId(long _package_id)
    {
        package_id  = _package_id;
    }

    /**
     * Get the item id
     * @return
     */
    public long getItemId()
    {
        return item_id;
    }
    
    /** 
     * Set item id
     * 
     * @param _item_id
     */
    public void setItemId(long _item_id)
    {
        item_id  = _item_id;
    }

    /**
     * Get item name
     * @return
     */
    public String getItemName()
    {
        return item_name;
    }
    
    /** 
     * Set item name
     * 
     * @param _item_name
     */
    public void setItemName(String _item_name)
    {
        item_name  = _item_name;
    }

    /**
     * Get item price
     * @return
     */
    public double getPrice()
    {
        return price;
    }
    
    /** 
     * Set item price
     * 
     * @param _price
     */
    public void setPrice(double _price)
    {
        price  = _price;
    }

    /**
     * Get item quantity
     * @return
     */
    public double getQtyItem()
    {
        return qty_item;
    }
    
    /** 
     * Set item quantity
     * 
     * @param _qty_item
     */
    public void setQtyItem(double _qty_item)
    {
        qty_item  = _qty_item;
    }

    /**
     * Get sub amount
     * @return
     */
    public double getSubAmount()
    {
        return sub_amount;
    }
    
    /** 
     * Set sub amount
     * 
     * @param _sub_amount
     */
    public void setSubAmount(double _sub_amount)
    {
        sub_amount  = _sub_amount;
    }

    /**
     * Get qty package
     * @return
     */
    public double getQtyPackage()
    {
        return qty_package;
    }
    
    /** 
     * Set qty package
     * 
     * @param _qty_package
     */
    public void setQtyPackage(double _qty_package)
    {
        qty_package  = _qty_package;
    }

    /**
     * Get quantity
     * @return
     */
    public double getQuantity()
    {
        return quantity;
    }
    
    /** 
     * Set quantity
     * 
     * @param _quantity
     */
    public void setQuantity(double _quantity)
    {
        quantity  = _quantity;
    }

    /**
     * Get amount
     * @return
     */
    public double getAmount()
    {
        return amount;
    }
    
    /** 
     * Set amount
     * 
     * @param _amount
     */
    public void setAmount(double _amount)
    {
        amount  = _amount;
    }

    /**
     * Get special price
     * @return
     */
    public double getSpecialPrice()
    {
        return special_price;
    }
    
    /** 
     * Set special price
     * 
     * @param _special_price
     */
    public void setSpecialPrice(double _special_price)
    {
        special_price  = _special_price;
    }

    /**
     * Get company id
     * @return
     */
    public long getCompanyId()
    {
        return company_id;
    }
    
    /** 
     * Set company id
     * 
     * @param _company_id
     */
    public void setCompanyId(long _company_id)
    {
        company_id  = _company_id;
    }

    /**
     * Get customer id
     * @return
     */
    public long getCustomerId()
    {
        return customer_id;
    }
    
    /** 
     * Set customer id
     * 
     * @param _customer_id
     */
    public void setCustomerId(long _customer_id)
    {
        customer_id  = _customer_id;
    }    

    /**
     * Get customer name
     * @return
     */
    public String getCustomerName()
    {
        return customer_name;
    }
    
    /** 
     * Set customer name
     * 
     * @param _customer_name
     */
    public void setCustomerName(String _customer_name)
    {
        customer_name  = _customer_name;
    } 
}
