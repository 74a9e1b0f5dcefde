/*
 * Stand-in for the com.zsword.modules library, which no registry serves: only the members that
 * weathersys-core calls.
 */
package com.zsword.modules.repository;

import com.zsword.modules.domain.DataSort;
import com.zsword.modules.domain.PageBean;
import com.zsword.modules.domain.PageParam;
import com.zsword.modules.utils.data.DataValidator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Order;
import javax.persistence.criteria.Path;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.GenericTypeResolver;
import org.springframework.core.convert.support.DefaultConversionService;

/**
 * Hibernate DAO of one entity class, taken from the subclass's generic type; it works in the
 * current transaction's session.
 */
public abstract class AbstractHibernateDao<T, ID extends Serializable> {

    @SuppressWarnings("unchecked")
    protected final Class<T> entityClass = (Class<T>) GenericTypeResolver.resolveTypeArguments(getClass(),
            AbstractHibernateDao.class)[0];

    private SessionFactory sessionFactory;

    @Autowired
    public void setSessionFactory(SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    protected Session getSession() {
        return sessionFactory.getCurrentSession();
    }

    /**
     * The entity with this id, or null.
     */
    public T get(ID id) {
        return getSession().get(entityClass, id);
    }

    /**
     * Deletes the entity with this id; an id with no row throws ObjectNotFoundException.
     */
    public void delete(ID id) {
        Session session = getSession();
        session.delete(session.load(entityClass, id));
    }

    /**
     * One page of entities: each search parameter is an equality filter on the property of its
     * name, rows are ordered by the page's sort and the total counts all rows under the filters.
     */
    public PageBean<T> findPage(PageParam pageParam, Map<String, Object> searchParams) {
        Session session = getSession();
        CriteriaBuilder builder = session.getCriteriaBuilder();

        CriteriaQuery<T> query = builder.createQuery(entityClass);
        Root<T> root = query.from(entityClass);
        query.where(buildFilters(builder, root, searchParams));
        List<Order> orders = new ArrayList<Order>();
        DataSort sort = pageParam.getSort();
        if (sort != null) {
            for (Map.Entry<String, Boolean> order : sort.getOrders().entrySet()) {
                Path<?> path = root.get(order.getKey());
                orders.add(order.getValue() ? builder.asc(path) : builder.desc(path));
            }
        }
        query.orderBy(orders);

        CriteriaQuery<Long> countQuery = builder.createQuery(Long.class);
        Root<T> countRoot = countQuery.from(entityClass);
        countQuery.select(builder.count(countRoot)).where(buildFilters(builder, countRoot, searchParams));

        PageBean<T> page = new PageBean<T>(pageParam);
        page.setRows(session.createQuery(query).setFirstResult(pageParam.getStart())
                .setMaxResults(pageParam.getPageSize()).getResultList());
        page.setTotal(session.createQuery(countQuery).getSingleResult());
        return page;
    }

    /**
     * Equality predicates, each value converted to its property's type; blank values are skipped.
     */
    private Predicate[] buildFilters(CriteriaBuilder builder, Root<T> root, Map<String, Object> searchParams) {
        List<Predicate> filters = new ArrayList<Predicate>();
        for (Map.Entry<String, Object> param : searchParams.entrySet()) {
            Object value = param.getValue();
            if (DataValidator.isBlank(value)) {
                continue;
            }
            Path<?> path = root.get(param.getKey());
            filters.add(builder.equal(path, DefaultConversionService.getSharedInstance().convert(value,
                    path.getJavaType())));
        }
        return filters.toArray(new Predicate[0]);
    }

}
