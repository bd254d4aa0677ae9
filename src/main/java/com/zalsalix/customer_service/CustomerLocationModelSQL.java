/*
 * Stores and reads customer delivery locations in a SQL Server customer_location table through
 * JDBC, behind the CustomerLocationModel interface, with one shared instance handed out by
 * getInstance. Each method borrows a connection from SQLConnFactory, runs one parameterized batch
 * that begins with SET NOCOUNT ON so the first result the driver returns is the trailing SELECT,
 * and closes the result set, statement and connection in its finally block. Writes return an id or
 * status code and mark a location as the customer's default by clearing is_default on that
 * customer's other rows. Reads fill a caller-supplied object or list and return 1 on success.
 * Every method returns -1 when no connection is available or a database error is logged.
 */
package com.zalsalix.customer_service;

import com.zalsalix.database_service.SQLConnFactory;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

/**
 * Holds no per-call state besides the logger, so one instance can serve all callers; each method
 * opens and closes its own connection.
 */
public class CustomerLocationModelSQL  implements CustomerLocationModel {
	/**
	 * Lazily created by getInstance and shared afterwards.
	 */
	private static CustomerLocationModelSQL _instance = null;
	/**
	 * Serializes the first creation so that concurrent callers of getInstance do not each build an
	 * instance.
	 */
	private static final Lock createLock_ = new ReentrantLock();

	public CustomerLocationModelSQL() {

	}

	/**
	 * Checks the field once without the lock for speed, then again under the lock so that a thread
	 * that waited behind another creator reuses the instance already built instead of replacing
	 * it.
	 */
	public static CustomerLocationModelSQL getInstance() throws IOException {
		if (_instance == null) {
			createLock_.lock();
			try {
				// A second thread that blocked on the lock finds the field already set here and
				// skips construction.
				if (_instance == null) {
					_instance = new CustomerLocationModelSQL();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * Created per instance from the runtime class, so log lines carry the concrete class name.
	 */
	protected final Logger logger = Logger.getLogger(getClass());
	/**
	 * Inserts a new location and returns the identity value SQL Server assigned to it, also
	 * writing that id back into the argument; returns -1 when no connection is available, when the
	 * batch yields no row, or on SQLException.
	 */
	@Override	
	public int insert(CustomerLocation customerlocation) {

		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		// Starts at -1 so every early exit reports failure unless the identity SELECT supplies a
		// value.
		int uid = -1;

		try {
			connection = SQLConnFactory.getConnection();
			// A null connection from the factory is treated as failure without throwing.
			if (connection == null) {
				return uid;
			}

			// Inserts 18 columns and then selects SCOPE_IDENTITY(), which gives the identity
			// generated by this insert in the current scope; NOCOUNT keeps the insert's row count
			// from arriving ahead of that result.
			cs = connection
					.prepareStatement("SET NOCOUNT ON; "

							+ " insert into customer_location( "
							+ "[customer_id] ,"
							+ "[customer_name] ,"
							+ "[email_address] ,"
							+ "[address] ,"
							+ "[address2] ,"
							+ "[state] ,"
							+ "[city] ,"
							+ "[district] ,"
							+ "[ward] ,"
							+ "[country_id] ,"
							+ "[zip_code] ,"
							+ "[cell_phone] ,"
							+ "[home_phone] ,"
							+ "[is_default] ,"
							+ "[name_address] ,"
							+ "[unit_address],longitude,latitude) "
							+ " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); "
							+ " SELECT SCOPE_IDENTITY() as result; ");
			// Parameters are bound in the same order as the column list above; adding or moving a
			// column means changing both together, or values land in the wrong columns.
			int count = 1;
			cs.setLong(count++, customerlocation.getCustomerId());
			cs.setString(count++, customerlocation.getCustomerName());
			cs.setString(count++, customerlocation.getEmailAddress());
			cs.setString(count++, customerlocation.getAddress());
			cs.setString(count++, customerlocation.getAddress2());
			cs.setString(count++, customerlocation.getState());
			cs.setString(count++, customerlocation.getCity());
			cs.setString(count++, customerlocation.getDistrict());
			cs.setString(count++, customerlocation.getWard());
			cs.setString(count++, customerlocation.getCountryId());
			cs.setString(count++, customerlocation.getZipCode());
			cs.setString(count++, customerlocation.getCellPhone());
			cs.setString(count++, customerlocation.getHomePhone());
			cs.setInt(count++, customerlocation.getIsDefault());
			cs.setString(count++, customerlocation.getNameAddress());
			cs.setString(count++, customerlocation.getUnitAddress());
			cs.setDouble(count++, customerlocation.getLongitude());
			cs.setDouble(count++, customerlocation.getLatitude());
			// executeQuery works on this batch because the only result produced is the SELECT row.
			rs = cs.executeQuery();
			if (rs.next()) {
				// SCOPE_IDENTITY() returns a numeric value; getInt reads it as an int, for example
				// 1052.
				uid = rs.getInt(1);
				if (uid > 0) {
					// Only a default location triggers the second statement; inserting a
					// non-default location leaves the customer's other rows untouched.
					if(customerlocation.getIsDefault()==1)
					{
						count = 1;
						// Clears the default flag on all other locations of the same customer, for
						// example customer 7 with rows 10 and 11 marked default and a new default
						// row 12 ends with only row 12 flagged.
						cs = connection
								.prepareStatement("SET NOCOUNT ON; "
										
										+ " update customer_location "+
										" set is_default = 0 "+
										" where customer_location_id <> ? "
										+ "and customer_id = ?  ");

						cs.setLong(count++, uid);
						cs.setLong(count++, customerlocation.getCustomerId());
						cs.execute();
					}
				}
				// Set whenever a row came back, even if the value was not positive.
				customerlocation.setCustomerLocationId(uid);
			}

		} catch (SQLException ex) {
			logger.error("CustomerLocationModelSQL.insert : " + ex.getMessage(), ex);
			// Returns the value held at the moment of failure, which is -1 if the insert itself
			// failed but may already be the new id if only the default-clearing update threw.
			return uid;
		} finally {
			// Closed in reverse order of creation; runs on the early returns too.
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}
	/**
	 * Upserts by customer_location_id: if no row with that id exists it inserts a new one,
	 * otherwise it overwrites every column of the existing row. Returns the new identity for an
	 * insert, 1 for an update, and -1 when no connection is available, when no row comes back, or
	 * on SQLException.
	 */
	@Override	
	public int updateByID(CustomerLocation customerlocation) {

		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;

		try {
			connection = SQLConnFactory.getConnection();
			if (connection == null) {
				return uid;
			}

			// The server decides between the two branches; each branch ends with its own
			// single-row SELECT, so the caller reads one result either way and tells them apart by
			// its value.
			cs = connection
					.prepareStatement("SET NOCOUNT ON ; "

							+ " if(not exists(select customer_id from customer_location where customer_location_id = ? )) "
							+ " begin "
							+ " insert into customer_location( "
							+ "[customer_id] ,"
							+ "[customer_name] ,"
							+ "[email_address] ,"
							+ "[address] ,"
						    +"[address2] ,"
							+ "[state] ,"
							+ "[city] ,"
							+ "[district] ,"
							+ "[ward] ,"
							+ "[country_id] ,"
							+ "[zip_code] ,"
							+ "[cell_phone] ,"
							+ "[home_phone] ,"
							+ "[is_default] ,"
							+ "[name_address] ,"
							+ "[unit_address],longitude,latitude "
							+ ") "
							+ " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); "
				    		+ " SELECT SCOPE_IDENTITY() as result; "
							+ " end "
							+ " else "
							+ " begin"

						   +" update customer_location set "
							+ "[customer_id] = ? ,"
							+ "[customer_name] = ? ,"
							+ "[email_address] = ? ,"
							+ "[address] = ? ,"
							+ "[address2] = ? ,"
							+ "[state] = ? ,"
							+ "[city] = ? ,"
							+ "[district] = ? ,"
							+ "[ward] = ? ,"
							+ "[country_id] = ? ,"
							+ "[zip_code] = ? ,"
							+ "[cell_phone] = ? ,"
							+ "[home_phone] = ? ,"
							+ "[is_default] = ? ,"
							+ "[name_address] = ? ,"
							+ "[unit_address] = ? ,"
							+ "longitude = ? ,"
							+ "latitude = ? "
							+ " where customer_location_id = ? ; "
							+ " SELECT 1 as result; "
							+ " end ");
			// The batch takes 38 parameters in text order: 1 for the existence check, 18 for the
			// insert values, 18 for the update SET list and 1 for the update WHERE.
			int count = 1;
			cs.setLong(count++, customerlocation.getCustomerLocationId());
			cs.setLong(count++, customerlocation.getCustomerId());
			cs.setString(count++, customerlocation.getCustomerName());
			cs.setString(count++, customerlocation.getEmailAddress());
			cs.setString(count++, customerlocation.getAddress());
			cs.setString(count++, customerlocation.getAddress2());
			cs.setString(count++, customerlocation.getState());
			cs.setString(count++, customerlocation.getCity());
			cs.setString(count++, customerlocation.getDistrict());
			cs.setString(count++, customerlocation.getWard());
			cs.setString(count++, customerlocation.getCountryId());
			cs.setString(count++, customerlocation.getZipCode());
			cs.setString(count++, customerlocation.getCellPhone());
			cs.setString(count++, customerlocation.getHomePhone());
			cs.setInt(count++, customerlocation.getIsDefault());
			cs.setString(count++, customerlocation.getNameAddress());
			cs.setString(count++, customerlocation.getUnitAddress());
			cs.setDouble(count++, customerlocation.getLongitude());
			cs.setDouble(count++, customerlocation.getLatitude());
			
			// Same 18 values again, this time for the update branch; both groups must be bound
			// even though only one branch runs.
			cs.setLong(count++, customerlocation.getCustomerId());
			cs.setString(count++, customerlocation.getCustomerName());
			cs.setString(count++, customerlocation.getEmailAddress());
			cs.setString(count++, customerlocation.getAddress());
			cs.setString(count++, customerlocation.getAddress2());
			cs.setString(count++, customerlocation.getState());
			cs.setString(count++, customerlocation.getCity());
			cs.setString(count++, customerlocation.getDistrict());
			cs.setString(count++, customerlocation.getWard());
			cs.setString(count++, customerlocation.getCountryId());
			cs.setString(count++, customerlocation.getZipCode());
			cs.setString(count++, customerlocation.getCellPhone());
			cs.setString(count++, customerlocation.getHomePhone());
			cs.setInt(count++, customerlocation.getIsDefault());
			cs.setString(count++, customerlocation.getNameAddress());
			cs.setString(count++, customerlocation.getUnitAddress());
			cs.setDouble(count++, customerlocation.getLongitude());
			cs.setDouble(count++, customerlocation.getLatitude());

			// The final placeholder is the WHERE of the update, using the same id as the existence
			// check.
			cs.setLong(count++, customerlocation.getCustomerLocationId());
			rs = cs.executeQuery();
			if (rs.next()) {
				// Either the new identity from the insert branch or the literal 1 from the update
				// branch.
				uid = rs.getInt(1);
				// Values above 1 are read as a freshly inserted id and copied into the argument; a
				// result of 1 leaves the argument's id as passed in.
				if (uid > 1) {
					customerlocation.setCustomerLocationId(uid);
				}
				// Runs after the id above has been copied, so the default-clearing statement
				// excludes the row just written in both branches.
				if (uid > 0) {
					if(customerlocation.getIsDefault()==1)
					{
						count = 1;
						cs = connection
								.prepareStatement("SET NOCOUNT ON; "
										
										+ " update customer_location "+
										" set is_default = 0 "+
										" where customer_location_id <> ? "
										+ " and  customer_id = ? ");

						// Uses the argument's id, which at this point is either the updated row's
						// id or the newly inserted one.
						cs.setLong(count++, customerlocation.getCustomerLocationId());
						cs.setLong(count++, customerlocation.getCustomerId());
						cs.execute();
					}
				}
			}

		} catch (SQLException ex) {
			logger.error("CustomerLocationModelSQL.updateByID : " + ex.getMessage(), ex);
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}
	/**
	 * Deletes the location with the given id and returns 1 whenever the batch runs, whether or not
	 * a row matched; returns -1 when no connection is available or on SQLException.
	 */
	@Override	
	public int deleteByID(String customer_location_id) {

		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;

		try {
			connection = SQLConnFactory.getConnection();
			if (connection == null) {
				return uid;
			}

			// The trailing SELECT exists so executeQuery has a result set to return after the
			// delete.
			cs = connection
					.prepareStatement("SET NOCOUNT ON;"
							+ " delete customer_location where [customer_location_id] = ? ;"
							+ " SELECT 1 as result;" );
			// The id is bound as a string and converted by the server when compared with the
			// column.
			cs.setString(1, customer_location_id);
			rs = cs.executeQuery();
			if (rs.next()) {
				// Always 1 from the literal SELECT; the deleted row count is not read.
				uid = rs.getInt(1);
			}

		} catch (SQLException ex) {
			logger.error("CustomerLocationModelSQL.deleteByID : " + ex.getMessage(), ex);
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}
	/**
	 * Loads one location by id into the supplied object, including country, state, city and
	 * district display names in the requested language, and returns 1 if the row exists; returns
	 * -1 when it is not found, when no connection is available, or on any exception.
	 */
	@Override	
	public int selectByID(String language_id, String customer_location_id,
			CustomerLocation customerlocation) {

		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;

		try {
			connection = SQLConnFactory.getConnection();
			if (connection == null) {
				return uid;
			}

			// Each of the four left joins looks up a display name in master_data by id, group and
			// language; isnull turns a missing match into an empty string rather than null, so a
			// location whose codes have no entry is still returned.
			cs = connection
					.prepareStatement("SET NOCOUNT ON; "
							+ " select c.*,  "
							+ " isnull(c1.master_data_name,'') as country_name, "
							+ " isnull(c2.master_data_name,'') as state_name, "
							+ " isnull(c3.master_data_name,'') as city_name, "
							+ " isnull(c4.master_data_name,'') as district_name "
							+ "from  customer_location as c "
							+ " left join master_data as c1 "
							+ " on c1.master_data_id = c.country_id "
							+ " and c1.group_id = 'COUNTRY' "
							+ " and c1.language_id = ? "
							+ " left join master_data as c2 "
							+ " on c2.master_data_id = c.state "
							+ " and c2.group_id = 'PROVINCE' "
							+ " and c2.language_id = ? "
							+ " left join master_data as c3 "
							+ " on c3.master_data_id = c.city "
							+ " and c3.group_id = 'DISTRICT' "
							+ " and c3.language_id = ? "
							+ " left join master_data as c4 "
							+ " on c4.master_data_id = c.district "
							+ " and c4.group_id = 'WARD' "
							+ " and c4.language_id = ? "
							+ " where  c.[customer_location_id] = ?");
			// The same language id fills each of the four join placeholders, in join order, before
			// the id in the WHERE clause.
			cs.setString(1, language_id);
			cs.setString(2, language_id);
			cs.setString(3, language_id);
			cs.setString(4, language_id);
			cs.setString(5, customer_location_id);
			rs = cs.executeQuery();
			// Only the first matching row is read; the argument is left unchanged when no row
			// matches.
			if (rs.next()) {
				customerlocation.setCustomerLocationId(rs.getLong("customer_location_id"));
				customerlocation.setCustomerId(rs.getLong("customer_id"));
				customerlocation.setCustomerName(rs.getString("customer_name"));
				customerlocation.setEmailAddress(rs.getString("email_address"));
				customerlocation.setAddress(rs.getString("address"));
				customerlocation.setAddress2(rs.getString("address2"));
				customerlocation.setCountryId(rs.getString("country_id"));
				customerlocation.setState(rs.getString("state"));
				customerlocation.setCity(rs.getString("city"));
				customerlocation.setDistrict(rs.getString("district"));
				customerlocation.setWard(rs.getString("ward"));
				// These four names come from the joined columns and are empty strings when the
				// lookup found nothing.
				customerlocation.setStateName(rs.getString("state_name"));
				customerlocation.setCountryName(rs.getString("country_name"));
				customerlocation.setCityName(rs.getString("city_name"));
				customerlocation.setDistrictName(rs.getString("district_name"));
				customerlocation.setZipCode(rs.getString("zip_code"));
				customerlocation.setCellPhone(rs.getString("cell_phone"));
				customerlocation.setHomePhone(rs.getString("home_phone"));
				customerlocation.setIsDefault(rs.getInt("is_default"));
				customerlocation.setNameAddress(rs.getString("name_address"));
				customerlocation.setUnitAddress(rs.getString("unit_address"));
				customerlocation.setLongitude(rs.getDouble("longitude"));
				customerlocation.setLatitude(rs.getDouble("latitude"));
				// Signals that the argument was populated.
				uid = 1;
			}

		} catch (Exception ex) {
			// Catches Exception, so failures while reading columns into the object are also logged
			// and reported as -1, possibly after some fields were already set.
			logger.error("CustomerLocationModelSQL.selectByID : " + ex.getMessage(), ex);
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}
	/**
	 * Appends every location of one customer, ordered by name_address, to the supplied list and
	 * returns 1, including when the customer has none; returns -1 when no connection is available
	 * or on any exception.
	 */
	@Override
 	public int selectAll( String customer_id,	
 			List<CustomerLocation> listCustomerLocation) {

		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;

		try {
			connection = SQLConnFactory.getConnection();
			if (connection == null) {
				return uid;
			}

			// Plain select without the master_data joins, so the display-name fields of the
			// appended objects are not set here.
			cs = connection
					.prepareStatement("SET NOCOUNT ON; "
							+ "select * from  customer_location "
							+ "where customer_id = ? order by name_address asc ; " );
			// Appends to the caller's list without clearing it, so existing entries are kept ahead
			// of the new ones.
			cs.setString(1, customer_id);
			rs = cs.executeQuery();
			while (rs.next()) {
				CustomerLocation customerlocation = new CustomerLocation();
				customerlocation.setCustomerLocationId(rs.getLong("customer_location_id"));
				customerlocation.setCustomerId(rs.getLong("customer_id"));
				customerlocation.setCustomerName(rs.getString("customer_name"));
				customerlocation.setEmailAddress(rs.getString("email_address"));
				customerlocation.setAddress(rs.getString("address"));
				customerlocation.setAddress2(rs.getString("address2"));
				customerlocation.setState(rs.getString("state"));
				customerlocation.setCity(rs.getString("city"));
				customerlocation.setDistrict(rs.getString("district"));
				customerlocation.setWard(rs.getString("ward"));
				customerlocation.setCountryId(rs.getString("country_id"));
				customerlocation.setZipCode(rs.getString("zip_code"));
				customerlocation.setCellPhone(rs.getString("cell_phone"));
				customerlocation.setHomePhone(rs.getString("home_phone"));
				customerlocation.setIsDefault(rs.getInt("is_default"));
				customerlocation.setNameAddress(rs.getString("name_address"));
				customerlocation.setUnitAddress(rs.getString("unit_address"));
				customerlocation.setLongitude(rs.getDouble("longitude"));
				customerlocation.setLatitude(rs.getDouble("latitude"));
				listCustomerLocation.add(customerlocation);
			}
			// Reached after the loop, so an empty result still counts as success.
			uid = 1;
			
		} catch (Exception ex) {
			logger.error("CustomerLocationModelSQL.selectAll : " + ex.getMessage(), ex);
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}
	/**
	 * Same as the two-argument selectAll but with the four display names joined in the given
	 * language, as in selectByID; returns 1 even for an empty result and -1 when no connection is
	 * available or on any exception.
	 */
	@Override	
 	public int selectAll( String language_id,	String customer_id,	
 			List<CustomerLocation> listCustomerLocation) {

		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;

		try {
			connection = SQLConnFactory.getConnection();
			if (connection == null) {
				return uid;
			}

			// The join block matches selectByID's; only the WHERE now filters by customer and the
			// rows are sorted by name_address.
			cs = connection
					.prepareStatement("SET NOCOUNT ON; "
							+ " select c.*,  "
							+ " isnull(c1.master_data_name,'') as country_name, "
							+ " isnull(c2.master_data_name,'') as state_name, "
							+ " isnull(c3.master_data_name,'') as city_name, "
							+ " isnull(c4.master_data_name,'') as district_name "
							+ "from  customer_location as c "
							+ " left join master_data as c1 "
							+ " on c1.master_data_id = c.country_id "
							+ " and c1.group_id = 'COUNTRY' "
							+ " and c1.language_id = ? "
							+ " left join master_data as c2 "
							+ " on c2.master_data_id = c.state "
							+ " and c2.group_id = 'PROVINCE' "
							+ " and c2.language_id = ? "
							+ " left join master_data as c3 "
							+ " on c3.master_data_id = c.city "
							+ " and c3.group_id = 'DISTRICT' "
							+ " and c3.language_id = ? "
							+ " left join master_data as c4 "
							+ " on c4.master_data_id = c.district "
							+ " and c4.group_id = 'WARD' "
							+ " and c4.language_id = ? "
							+ "where c.customer_id = ? order by  " +
									"c.name_address asc " );
			cs.setString(1, language_id);
			cs.setString(2, language_id);
			cs.setString(3, language_id);
			cs.setString(4, language_id);
			cs.setString(5, customer_id);
			rs = cs.executeQuery();
			// Builds a new object per row; on an exception midway, rows already appended remain in
			// the caller's list while -1 is returned.
			while (rs.next()) {
				CustomerLocation customerlocation = new CustomerLocation();
				customerlocation.setCustomerLocationId(rs.getLong("customer_location_id"));
				customerlocation.setCustomerId(rs.getLong("customer_id"));
				customerlocation.setCustomerName(rs.getString("customer_name"));
				customerlocation.setEmailAddress(rs.getString("email_address"));
				customerlocation.setAddress(rs.getString("address"));
				customerlocation.setAddress2(rs.getString("address2"));
				customerlocation.setCountryId(rs.getString("country_id"));
				customerlocation.setState(rs.getString("state"));
				customerlocation.setCity(rs.getString("city"));
				customerlocation.setDistrict(rs.getString("district"));
				customerlocation.setWard(rs.getString("ward"));
				customerlocation.setStateName(rs.getString("state_name"));
				customerlocation.setCountryName(rs.getString("country_name"));
				customerlocation.setCityName(rs.getString("city_name"));
				customerlocation.setDistrictName(rs.getString("district_name"));
				customerlocation.setZipCode(rs.getString("zip_code"));
				customerlocation.setCellPhone(rs.getString("cell_phone"));
				customerlocation.setHomePhone(rs.getString("home_phone"));
				customerlocation.setIsDefault(rs.getInt("is_default"));
				customerlocation.setNameAddress(rs.getString("name_address"));
				customerlocation.setUnitAddress(rs.getString("unit_address"));
				customerlocation.setLongitude(rs.getDouble("longitude"));
				customerlocation.setLatitude(rs.getDouble("latitude"));
				listCustomerLocation.add(customerlocation);
			}
			// Success is reported regardless of how many rows were added.
			uid = 1;
			
		} catch (Exception ex) {
			logger.error("CustomerLocationModelSQL.selectAll : " + ex.getMessage(), ex);
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}
}
