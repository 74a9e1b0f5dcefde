INSERT INTO Station (id, name, province) VALUES (1, 'Haidian', 'Beijing');
INSERT INTO Station (id, name, province) VALUES (2, 'Chaoyang', 'Beijing');
INSERT INTO Station (id, name, province) VALUES (3, 'Pudong', 'Shanghai');
INSERT INTO Station (id, name, province) VALUES (4, 'Tianhe', 'Guangdong');
INSERT INTO Station (id, name, province) VALUES (5, 'Nanshan', 'Guangdong');
